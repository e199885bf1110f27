/*
 * Runs a before/after result screen gated by ads. hideCover hides the image, the content row and
 * the save tip, and showCover brings them back once a download finishes or an ad closes, or right
 * away at view creation when isRewardAdRequired() is true. The current action comes from an
 * ImageEditViewModel shared with the activity. Back, the save tip and a storage-clean event can
 * each call finishFragment, and the coroutine collectors run only while the view is at least
 * STARTED.
 */
package com.dorlevan.cam.fragment.save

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
import com.dorlevan.cam.main.action.FunnyFaceAction
import kotlinx.coroutines.launch
import app.beforeafter.BeforeAfterBindingInflater
import app.beforeafter.BeforeAfterClickHandler
import app.beforeafter.LifecycleRepeatCoroutine
import subscribe.SubscribeManager
import app.util.DrawableUtils
import app.util.addBackCallback
import app.util.addClickScale
import com.dorlevan.cam.databinding.FragmentBeforeAfterBinding
import app.ui.ImageEditViewModel

class BeforeAfterFragment : BaseAdFragment<FragmentBeforeAfterBinding>(BeforeAfterBindingInflater) {

    /**
     * Scoped to the activity by activityViewModels, so currentAction is the one the activity and
     * its other fragments share.
     */
    val viewModel: ImageEditViewModel by activityViewModels()

    override fun hideCover() {
        binding.ivImg.isVisible = false
        binding.layoutContent.isVisible = false
        binding.tvTipSave.isVisible = false
    }

    override fun getCurrentAction(): BaseAction {
        return viewModel.currentAction.value
    }

    override fun getInitialEntrance(): String {
        // The entrance key for BaseAdFragment. SaveFragment and SaveVideoFragment both use
        // "save_insert" instead.
        return "ba_insert"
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
        binding.ivImg.isVisible = true
        // INVISIBLE keeps the content row's space in the layout, so a FunnyFaceAction hides the
        // row without freeing its area.
        binding.layoutContent.visibility = if (getCurrentAction() is FunnyFaceAction) View.INVISIBLE else View.VISIBLE
        binding.tvTipSave.isVisible = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        trackAction(viewModel.currentAction.value, "f000_before", null)
        // Back and the save tip share BeforeAfterClickHandler and are told apart by the numbers 0
        // and 1.
        binding.ivBack.addClickScale(c = BeforeAfterClickHandler(this@BeforeAfterFragment, 0))
        addBackCallback {
            // Back closes the screen only while the root view is visible; otherwise the press does
            // nothing here.
            if (binding.root.isVisible) {
                finishFragment()
            }
        }
        binding.tvTipSave.background = DrawableUtils.gradientWithRadius()
        binding.tvTipSave.addClickScale(c = BeforeAfterClickHandler(this@BeforeAfterFragment, 1))
        viewLifecycleOwner.lifecycleScope.launch(
            block = LifecycleRepeatCoroutine(this@BeforeAfterFragment, Lifecycle.State.STARTED, this@BeforeAfterFragment)
        )
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels this listener when the view drops below STARTED and
            // restarts it on return, so a storage-clean event closes the fragment only while it is
            // on screen.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                SubscribeManager.getInstance().listenStorageClean {
                    finishFragment()
                }
            }
        }
        // When a reward ad is required, the cover is shown at once instead of waiting for
        // onDownloadFinished or onAdClosed.
        if (isRewardAdRequired()) {
            showCover()
        }
    }


    companion object {
        const val defaultState = 0

    }

}
