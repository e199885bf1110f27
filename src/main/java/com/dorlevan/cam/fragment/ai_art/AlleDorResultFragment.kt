/*
 * Shows the AI art result image, sized to the aspect ratio chosen on the input screen, and wires
 * up the actions around it. It shares AlleDorViewModel with that screen for the ratio, the source
 * action and the bitmap. While the view is started, observeResultState and a bitmap collector run
 * side by side. Public methods show the loading view, the reward ad, a credits toast, an error
 * toast and an email intent. A subscription close event from the event bus can close the ad cover.
 */
package com.dorlevan.cam.fragment.ai_art

import app.util2.trackEvent
import ads3.BaseAdFragment
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import app.alledor.AlleDorResultClickHandler
import app.alledor.inflate
import app.alledor.AlleDorResultFragmentLambda
import app.alledor.AlleDorViewModel
import app.alledor.AlleDorImageResultUiState
import app.alledor.AlleDorResultViewModel
import app.alledor.ErrorInfo
import app.alledor.observeResultState
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import app.subscribe.ui.SubCloseEvent
import app.ui.ClickHandler
import app.ui.ImageEditViewModel
import app.util.DrawableUtils
import app.util.addBackCallback
import app.util.addClick
import app.util.addClickScale
import app.util.dpToPx
import app.util.registerEventBus
import app.util.unregisterEventBusFully
import com.dorlevan.cam.databinding.FragmentAlleDorResultBinding
import com.bumptech.glide.Glide
import com.dorlevan.cam.R
import com.dorlevan.cam.main.action.BaseAction
import drawable.ButtonDrawable
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AlleDorResultFragment : BaseAdFragment<FragmentAlleDorResultBinding>(
    ::inflate
) {
    companion object {
        const val FLAG = 0
    }

    /**
     * Uses the same fallback as the input screen: the selected source action first, then the main
     * view model's action when sourceUri is null.
     */
    override fun getCurrentAction(): BaseAction {
        return alleDorViewModel.sourceUri.value ?: mainViewModel.currentAction.value
    }

    val mainViewModel by activityViewModels<ImageEditViewModel>()
    val alleDorViewModel by activityViewModels<AlleDorViewModel>()
    val resultViewModel by activityViewModels<AlleDorResultViewModel>()
    private val lazyKind0 = lazy(AlleDorResultFragmentLambda(this, 0))

    val navController: NavController
        get() = lazyKind0.value as NavController

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleSubClose(event: SubCloseEvent) {
        if (isRewardAdRequired()) {
            closeCover()
        }
        if (isAwardPending()){
            closeCover()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unregisterEventBusFully(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerEventBus(this)
        videoResId=R.raw.ai_mask1
        // The box is the screen width minus 80 dp wide and 0.6 × the screen height tall, and the
        // image is fitted inside it at the chosen aspect ratio.
        var targetWidth = (resources.displayMetrics.widthPixels - 80.dpToPx()).toFloat()
        // Example: on a 1080×2400 screen where 80 dp is 220 px, the box is 860×1440, a ratio of
        // about 0.597. For aspectRatio 0.75 the check fails, so the height becomes 860/0.75 ≈
        // 1146.7 and the width stays 860.
        var targetHeight = resources.displayMetrics.heightPixels * 0.6f
        val action = alleDorViewModel.scale.value
        val scale = action.aspectRatio
        // A box wider than the ratio keeps its height and narrows; a narrower box keeps its width
        // and shortens, so the image fits within both limits.
        if (targetWidth / targetHeight >= scale) {
            targetWidth = targetHeight * scale
        } else {
            targetHeight = targetWidth / scale
        }
        binding.ivPic.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // toInt truncates, so each side can be up to one pixel smaller than the computed size.
            width = targetWidth.toInt()
            height = targetHeight.toInt()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { observeResultState() }
                launch {
                    // A null bitmap is skipped, which leaves the image already shown in ivPic in
                    // place.
                    alleDorViewModel.bitmapSignal.collect {
                        val bitmap = it ?: return@collect
                        Glide.with(this@AlleDorResultFragment).load(bitmap).into(binding.ivPic)
                    }
                }
            }
        }
        // Result clicks use AlleDorResultClickHandler with 1 to 3 here; 0 is passed as the
        // tracking callback in closeCover.
        binding.ivFeedback.addClick(AlleDorResultClickHandler(this,1))
        val feedbackDrawable = ButtonDrawable()
        feedbackDrawable.cornerRadius=2.dpToPx()
        feedbackDrawable.setStrokeColor("#424242")
        feedbackDrawable.setFillColor("#1d1d1d")
        feedbackDrawable.setStrokeWidth(2.dpToPx())
        feedbackDrawable.hasStroke=true

        binding.layoutSave.background = feedbackDrawable
        binding.tvSave.background = DrawableUtils.gradientWithRadius()
        binding.ivBack.addClick(AlleDorResultClickHandler(this,2))
        binding.tvSave.addClickScale(c = AlleDorResultClickHandler(this,3))
        // The unlock button uses the shared ClickHandler with 1 and this fragment, not the result
        // handler.
        binding.layoutAd.btnUnlock.setOnClickListener(ClickHandler(1,this))

        // Back presses run AlleDorResultFragmentLambda with 1, while lazyKind0 uses the same class
        // with 0.
        addBackCallback { AlleDorResultFragmentLambda(this, 1)() }
    }

    /** An ad before generating: the reward ad, whose reward unlocks the result. */
    fun showGenerateAds(state: AlleDorImageResultUiState.GenerateShowAds) = loadAwardAd()

    fun navigateToEmail(email: String) {
        // ACTION_SENDTO with a mailto: URI asks only mail apps to handle the intent; startActivity
        // throws ActivityNotFoundException when no app can handle it.
        startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email")))
    }

    fun showLoadingView(isLoading: Boolean, progress: Int) {
        // true shows the loading view through updateValraLia; false dismisses it.
        if (isLoading) updateValraLia() else dismissValraLia()
    }

    fun handleInsufficientCredits(cost: Int) {
        // Uses requireContext, so this must run while the fragment is attached.
        Toast.makeText(requireContext(), "Not enough credits: this picture needs $cost", Toast.LENGTH_SHORT).show()
    }

    fun showErrorDialog(errorInfo: ErrorInfo) {
        dismissValraLia()
        // Dismisses the loading view first, then shows the secondary message, or failed_to_load
        // when that message is null.
        Toast.makeText(requireContext(), errorInfo.secondaryMessage ?: getString(R.string.failed_to_load), Toast.LENGTH_SHORT).show()
    }

    override fun getCoverView(): View {
        // Supplies layoutContent as the view the base class handles as the cover.
        return binding.layoutContent
    }

    override fun closeCover() {
        super.closeCover()
        // Runs after the base closeCover, so every cover close, including one from handleSubClose,
        // sends the "f000_ai_unlock" event.
        trackEvent("f000_ai_unlock", AlleDorResultClickHandler(this, 0))
    }
}
