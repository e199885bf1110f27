/*
 * Video edit screen with a play/pause button, a seek bar, a horizontal list of actions, and back
 * and save buttons, all wired in onViewCreated. The action list, loading, error and video flows
 * are collected by RepeatOnLifecycleCoroutine. The player's state listener ends the loading on the
 * first frame, which sets layoutReady through updateLayout. A separate collector of deleteEvents
 * opens the save screen with the render for the current tag, or shows a toast when saving failed.
 * EventBus registration spans onCreate to onDestroy, so subscription-close events arrive even
 * while the fragment has no view.
 */
package com.dorlevan.cam.fragment.edit

import ads3.BaseAdFragment
import android.os.Bundle
import android.view.View
import java.util.Formatter
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import android.widget.Toast
import app.lorvanex.PlayerProgressListener
import app.lorvanex.PropsSeekBarListener
import app.subscribe.ui.SubCloseEvent
import app.ui.ClickHandler
import app.lambda.EffectController
import app.ui.ImageEditViewModel
import app.util.DrawableUtils
import com.dorlevan.cam.exoplayer.player.ExoVideoTextureView
import app.util.addClickScale
import app.util.registerEventBus
import app.util.unregisterEventBusFully
import app.viewbinding.FragmentEditVideoBinding
import com.dorlevan.cam.R
import com.dorlevan.cam.main.action.BaseAction
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.edit.ActionAdapter
import ui.edit.EditSupplier
import ui.edit.EditVideoClickHandler
import ui.edit.RepeatOnLifecycleCoroutine
import ui.edit.ToSaveDirections
import ui.edit.VideoBindingInflater

class EditVideoFragment : BaseAdFragment<FragmentEditVideoBinding>(
    VideoBindingInflater
) {

    companion object {

        const val DEFAULT_VALUE = 0
    }

    /**
     * Shows the pause icon while the video plays and the play icon otherwise.
     */
    fun setPlayButton(isPlaying: Boolean) {
        if (isPlaying) binding.ivPlay.setImageResource(R.drawable.vector_pause)
        else binding.ivPlay.setImageResource(R.drawable.vector_play)
    }

    val viewModel: ImageEditViewModel by activityViewModels()

    /**
     * Starts at 0.
     */
    var savedPosition = DEFAULT_VALUE

    /**
     * Built on first access by EditSupplier with selector 1; the cast throws if the supplier
     * returns something other than a Formatter.
     */
    val playerHelper: Formatter by lazy { EditSupplier(this, 1).invoke() as Formatter }
    /**
     * The Lazy itself is kept, with EditSupplier selector 2 as its initializer, and getViewEffect
     * reads its value.
     */
    val seekHelper = lazy(EditSupplier(this, 2))
    val stateHolder by lazy { StringBuilder() }
    /**
     * Starts false and is set true only in updateLayout, so once set it stays true for this
     * instance.
     */
    private var layoutReady = false

    fun hideLoading() {
        dismissDialog()
    }

    fun isLayoutReady(): Boolean = layoutReady

    /**
     * Lays the player out again once the video's first frame is shown.
     */
    fun updateLayout() {
        layoutReady = true
        binding.videoView.requestLayout()
    }
    val adapter: ActionAdapter by lazy { EditSupplier(this, 0).invoke() as ActionAdapter }

    /**
     * The first call runs the supplier, and the cast throws if the value is not an
     * EffectController.
     */
    fun getViewEffect(): EffectController = seekHelper.value as EffectController

    /**
     * Plays the video file at path in the given player view.
     */
    fun playVideo(view: View, path: String) {
        // The view must be an ExoVideoTextureView. The with block brings DrawableUtils' play
        // extension into scope.
        with(DrawableUtils) { (view as ExoVideoTextureView).play(path) }
    }

    override fun getCurrentAction(): BaseAction = viewModel.currentAction.value

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleSubClose(event: SubCloseEvent) {
        // Unlike the image screen, closing the subscription here only closes the cover and does
        // not reload a result.
        if (isRewardAdRequired()) {
            closeCover()
        }
        if (isAwardPending()) {
            closeCover()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the fragment's whole life, not per view, and unregistered in onDestroy
        // before super.
        registerEventBus(this)
    }

    override fun onDestroy() {
        unregisterEventBusFully(this)
        super.onDestroy()
    }


    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.ivSave.background = DrawableUtils.gradientWithRadius()
        // The selectors 0, 1 and 2 given to EditVideoClickHandler choose the play, back and save
        // handlers.
        binding.ivPlay.addClickScale(c = EditVideoClickHandler(this, 0))

        binding.seekBar.setOnSeekBarChangeListener(
            PropsSeekBarListener(1, this)
        )

        binding.ivBack.addClickScale(c = EditVideoClickHandler(this, 1))

        binding.thumbnails.apply {
            layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = this@EditVideoFragment.adapter
        }

        binding.ivSave.addClickScale(c = EditVideoClickHandler(this, 2))


        val state = Lifecycle.State.STARTED
        viewLifecycleOwner.lifecycleScope.launch {
            // The list, loading, error and video collectors of the screen.
            RepeatOnLifecycleCoroutine(this@EditVideoFragment, state, this@EditVideoFragment).invoke()
        }

        binding.footer.root.setOnClickListener(ClickHandler(6, this@EditVideoFragment))
        // The first frame ends the loading; the progress moves the times and the seek bar.
        binding.videoView.setOnStateListener(PlayerProgressListener(this, binding.videoView, 1))
        // A saved video (its gallery uri; null when nothing was saved) opens the save screen with it.
        viewLifecycleOwner.lifecycleScope.launch {
            // Runs until the view is destroyed, with no lifecycle pause. The replay cache is
            // cleared right after each event, so a later collector, such as the one on a recreated
            // view, does not act on the same uri again.
            viewModel.deleteEvents.collect { uri ->
                viewModel.deleteEvents.resetReplayCache()
                // renderCache is read by currentTag when the event arrives.
                if (uri != null) getViewEffect().navigate(ToSaveDirections(viewModel.renderCache[viewModel.currentTag]))
                else Toast.makeText(requireContext(), R.string.save_failed, Toast.LENGTH_SHORT).show()
            }
        }
    }

}
