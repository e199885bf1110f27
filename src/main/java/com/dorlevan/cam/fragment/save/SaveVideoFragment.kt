/*
 * Runs the saved-video screen. hideCover and showCover toggle the image layout and the save tip,
 * and showCover runs again after a download finishes or an ad closes. The current action comes
 * from the ImageEditViewModel shared with the activity. On view creation the cover is hidden when
 * the "save_insert" ad is enabled and the countdown is not active, and DispatchTask is then posted
 * to the root view. A storage-clean event closes the screen after a 500 ms delay.
 */
package com.dorlevan.cam.fragment.save

import app.ads2.AdFacade
import ads3.BaseAdFragment
import analytics.trackAction
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.dorlevan.cam.main.action.BaseAction
import app.ui.dispatch.DispatchTask
import app.util3.CommonHelpers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.beforeafter.SaveVideoBindingInflater
import app.beforeafter.collectSaveVideoLifecycle
import subscribe.SubscribeManager
import app.util.addBackCallback
import app.util.addClickScale
import app.viewbinding.FragmentSaveVideoBinding
import app.ui.ImageEditViewModel

class SaveVideoFragment : BaseAdFragment<FragmentSaveVideoBinding>(SaveVideoBindingInflater) {

    /**
     * Scoped to the activity, so currentAction is the one chosen before this screen opened.
     */
    private val viewModel8: ImageEditViewModel by activityViewModels()

    override fun hideCover() {
        binding.layoutImage.isVisible = false
        binding.tvTipSave.isVisible = false
    }

    override fun getCurrentAction(): BaseAction {
        return viewModel8.currentAction.value
    }

    override fun getInitialEntrance(): String {
        return "save_insert"
    }

    override fun onDownloadFinished() {
        super.onDownloadFinished()
        showCover()
    }

    override fun onAdClosed() {
        super.onAdClosed()
        showCover()
    }

    override fun showCover() {
        binding.layoutImage.isVisible = true
        binding.tvTipSave.isVisible = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        trackAction(viewModel8.currentAction.value, "f000_save", null)
        binding.ivBack.addClickScale { finishFragment() }
        viewLifecycleOwner.lifecycleScope.launch {
            collectSaveVideoLifecycle(this@SaveVideoFragment, Lifecycle.State.STARTED, this@SaveVideoFragment)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                SubscribeManager.getInstance().listenStorageClean {
                    // Launched on the activity's lifecycleScope, so the delay and finishFragment
                    // still run if the view drops below STARTED and cancels the listener block
                    // meanwhile.
                    requireActivity().lifecycleScope.launch {
                        delay(500)
                        finishFragment()
                    }
                }
            }
        }
        addBackCallback {
            if (binding.root.isVisible) {
                finishFragment()
            }
        }
        // The cover is hidden only when both checks pass, the placement enabled and the countdown
        // inactive. If either check fails, the cover keeps its layout visibility.
        if (AdFacade.instance.isAdEnabled("save_insert")) {
            if (!CommonHelpers.getCountdownInstance().isActive()) {
                hideCover()
            }
        }
        // post queues DispatchTask on the main thread, so it runs after onViewCreated returns
        // rather than inline.
        binding.root.post(DispatchTask(12, this@SaveVideoFragment))
    }


    companion object {
        const val defaultState = 0

    }

    /**
     * Resolved on first read, because requireActivity throws if the fragment is not attached at
     * that moment.
     */
    private val currentStateHandler by lazy { requireActivity() }

}
