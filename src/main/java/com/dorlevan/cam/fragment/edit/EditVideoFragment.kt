package com.dorlevan.cam.fragment.edit

import ads3.BaseAdFragment
import android.os.Bundle
import android.view.View
import androidx.camera.core.f_2
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.j1_2
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.lorvanex.PropsSeekBarListener
import app.subscribe.ui.SubCloseEvent
import app.ui.ClickHandler
import app.ui.ImageEditViewModel
import app.util.DrawableUtils
import app.util.addClickScale
import app.util.registerEventBus
import app.util.unregisterEventBusFully
import app.viewbinding.EditVideoBinding
import com.dorlevan.cam.R
import com.dorlevan.cam.main.action.BaseAction
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.edit.ActionAdapter
import ui.edit.EditSupplier

/**
 * Video result screen with playback controls, a seek bar and the action strip. It shares its state
 * with the activity.
 */
class EditVideoFragment : BaseAdFragment<EditVideoBinding>(
    EditVideoBinding::inflate
) {

    companion object {

        const val DEFAULT_VALUE = 0

        fun EditVideoFragment.updatePlayIcon(isPlaying: Boolean) {
            if (isPlaying) binding.ivPlay.setImageResource(R.drawable.vector_pause)
            else binding.ivPlay.setImageResource(R.drawable.vector_play)
        }
    }

    val viewModel: ImageEditViewModel by activityViewModels()

    /**
     * Starts at 0 and follows playbackPos on every state emission while the view is started.
     */
    var savedPosition = DEFAULT_VALUE

    /**
     * Created on first use, so no player helper exists until a control needs it.
     */
    private val playerHelper by lazy(EditSupplier(this, 1))
    private val seekHelper by lazy(EditSupplier(this, 2))
    private val stateHolder by lazy(j1_2.k0)
    val adapter: ActionAdapter by lazy { ActionAdapter() }

    override fun getCurrentAction(): BaseAction = viewModel.currentAction.value

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleSubClose(event: SubCloseEvent) {
        // Both checks may call closeCover for the same event.
        if (isRewardAdRequired()) {
            closeCover()
        }
        if (isAwardPending()) {
            closeCover()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration spans onCreate to onDestroy, so events can arrive while no view exists.
        registerEventBus(this)
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy, so no handler runs during teardown.
        unregisterEventBusFully(this)
        super.onDestroy()
    }


    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.ivSave.background = DrawableUtils.gradientWithDefaults(0f, 3)
        binding.ivPlay.addClickScale { viewModel.playVideoAction(playerHelper) }

        binding.seekBar.setOnSeekBarChangeListener(
            PropsSeekBarListener(1, this)
        )

        binding.ivBack.addClickScale { viewModel.pauseOnReturnAction(playerHelper) }

        binding.thumbnails.apply {
            layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = this@EditVideoFragment.adapter
        }

        binding.ivSave.addClickScale { this.saveContent() }


        val state = Lifecycle.State.STARTED
        // Collects only while the view is at least STARTED and stops with the view lifecycle.
        f_2.C(viewLifecycleOwner).launch {
            repeatOnLifecycle(state) {
                viewModel.uiState.collect { uiState ->
                    adapter.actions = uiState.actions
                    adapter.selectedIndex = uiState.selectedActionIndex
                    savedPosition = uiState.playbackPos
                }
            }
        }

        binding.footer.root.setOnClickListener(ClickHandler(6, this@EditVideoFragment))
    }

}
