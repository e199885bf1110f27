/*
 * Plays back the composed video at resultPath and lets the user pause, seek, save or leave.
 * Playback starts on view creation and then follows the lifecycle, pausing in onPause and
 * restarting in onResume, and each state change is paired with updatePlayButton so the icon
 * matches. The seek bar turns user drags into a media position, while a task given the seek bar
 * runs on the view's scope. Saving is handed to PropsResultClickHandler, and a positive
 * DialogResult tagged resultKey pops the back stack.
 */
package com.dorlevan.cam.fragment.animal_props

import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import ads3.BaseBindingFragment
import app.lorvanex.LorvaNexViewModel
import app.lorvanex.PlayerProgressListener
import app.lorvanex.PropsResultBindingInflater
import lorvanex.AnimalRepository
import java.util.Formatter
import app.viewbinding.FragmentPropsResultBinding
import app.dialog.DialogResult
import kotlinx.coroutines.launch
import navigation.CustomFragmentNavigation
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import player.ExoPlayerManager
import app.lorvanex.PropsResultActions
import app.lorvanex.PropsResultClickHandler
import app.lorvanex.FrameLoadCoroutine
import app.player.events.VideoItem
import app.util.DrawableUtils
import app.util.addClick as clickWithTrigger
import app.util.addBackCallback as onBackPress
import app.util.registerEventBus
import app.util.unregisterEventBusFully
import app.ui.ImageEditViewModel

class LorvaNexResultFragment()
    : BaseBindingFragment<FragmentPropsResultBinding>(PropsResultBindingInflater) {

    companion object{
        const val zeroCode = 0
    }

    val resultViewModel: LorvaNexViewModel by activityViewModels()

    val recordViewModel: ImageEditViewModel by activityViewModels()


    val repository: AnimalRepository by lazy{
        AnimalRepository()
    }

    /**
     * Wraps binding.player, so the first access must come while the view exists.
     */
    val playerManager: ExoPlayerManager by lazy {
        ExoPlayerManager(binding.player)
    }

    val navigation: CustomFragmentNavigation by lazy {
        CustomFragmentNavigation(this)
    }
    /**
     * Returns the same lazy instance as navigation.
     */
    val navigator: CustomFragmentNavigation get() = navigation

    /** Text buffer and formatter of the time labels. */
    val timeBuilder = StringBuilder()
    /**
     * The result is cast to Formatter, so any other return type throws ClassCastException on first
     * use.
     */
    val timeFormatter: Formatter by lazy { PropsResultActions(this, 0).invoke() as Formatter }

    var hasSaved = false

    val resultKey = "animal_props_result"

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun confirmDialogPositiveClick(event: DialogResult) {
        if (event.dialog.type == resultKey) {
            if (event.isPositive) {
                navigation.backStack()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerEventBus(this)

    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBusFully(this)
    }

    /**
     * Because onResume starts playback unconditionally, a video paused by the user plays again
     * when the screen returns.
     */
    override fun onPause() {
        super.onPause()
        binding.player.pausePlayback()
        updatePlayButton(false)

    }

    override fun onResume() {
        super.onResume()
        binding.player.start()
        updatePlayButton(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.run {

            // the first frame ends the loading; the progress moves the times and the seek bar
            player.setOnStateListener(PlayerProgressListener(this@LorvaNexResultFragment, player, 0))
            // the composed video is the one played
            player.prepareMedia(VideoItem.create(requireContext(), resultViewModel.resultPath))
            // The start is deferred until the player view has been attached and laid out.
            player.post {
                player.start()
            }


            ivBack.clickWithTrigger{
                requireActivity().finish()
            }

            ivSave.background = DrawableUtils.gradientWithRadius()

            ivSave.clickWithTrigger{
                PropsResultClickHandler(this@LorvaNexResultFragment, 1).invoke(ivSave)
            }

            ivPlay.clickWithTrigger{
                if (player.isPlaying){
                   player.pausePlayback()
                    updatePlayButton(false)
                }else{
                    player.start()
                    updatePlayButton(true)
                }
            }

            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Only user drags seek, so programmatic progress updates do not feed back into
                    // the player. For example, a duration of 60000 with progress 25 of max 100
                    // seeks to 15000; multiplying before dividing keeps that precision.
                    if (fromUser) {
                        val currentPosition =
                            playerManager.mediaDuration * progress / bar.max
                        playerManager.seekTo(currentPosition)
                    }
                }

                override fun onStartTrackingTouch(bar: SeekBar) {
                }

                override fun onStopTrackingTouch(bar: SeekBar) {
                }
            })

        }

        // once the save has written the video, the save screen follows
        viewLifecycleOwner.lifecycleScope.launch { FrameLoadCoroutine(this@LorvaNexResultFragment).invoke() }

        // The update task is tied to the view's lifecycle, not the fragment's.
        viewLifecycleOwner.lifecycleScope.launch {
            playerManager.runUpdateTask(binding.seekBar)
        }

        // Back finishes the activity rather than popping this fragment.
        onBackPress {
            requireActivity().finish()
        }
    }

    fun getViewModel(): LorvaNexViewModel {
        return resultViewModel
    }

    /** The result is on screen: the loading indicator goes. */
    fun prepareResult() {
        binding.pbLoading.visibility = View.GONE
    }

    fun setPlaying(playing: Boolean) {
        if (playing) binding.player.start() else binding.player.pausePlayback()
        updatePlayButton(playing)
    }

    /**
     * Callers pass the state they just applied to player, so the icon matches playback.
     */
    fun updatePlayButton(isPlaying: Boolean) {
        // One literal drawable id is shown while playing and the other while paused.
        if (isPlaying) {
            binding.ivPlay.setImageResource(2131230973)
        } else {
            binding.ivPlay.setImageResource(2131230974)
        }
    }

}
