/*
 * Shows the result of an image edit: a horizontal list of actions, a row of thumbnails used only
 * by the aging action, and the result image sized to the preview area. The activity-scoped view
 * model is the shared state. Its state collector fills the action list and its selection and loads
 * the result bitmap into ivImg. A second collector, started on the view lifecycle, handles the
 * remaining result flows. showPreview picks one of five filter rows from the selected thumbnail,
 * and a failed rotate goes through showErrorAndReset, which closes the loading dialog no sooner
 * than 1500 ms after creation. Reward-ad and subscription-close events reload the result through
 * refreshResult.
 */
package com.dorlevan.cam.fragment.edit

import ads3.BaseAdFragment
import ads3.SubCoverCallback
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.subscribe.ui.SubCloseEvent
import app.sync.ActionCallback
import app.ui.FuncUiData
import app.viewbinding.FragmentEditBinding
import app.ui.ImageEditViewModel
import app.util.DrawableUtils
import app.util.appContext
import app.util.gone
import app.util.registerEventBus
import app.util.unregisterEventBusFully
import app.util.visible
import coil.load
import com.dorlevan.cam.R
import com.dorlevan.cam.main.action.AgingAction
import com.dorlevan.cam.main.action.BaseAction
import com.dorlevan.cam.main.action.BodyEditorAction
import analytics.trackAction
import app.lambda.EffectController
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.edit.ActionAdapter
import ui.edit.BodyTouchListener
import ui.edit.EditClickListener
import ui.edit.EditFactory
import ui.edit.FragmentEditBindingInflater
import ui.edit.RepeatOnLifecycleSuspend
import ui.edit.ThumbnailAdapter

class EditFragment : BaseAdFragment<FragmentEditBinding>(
    FragmentEditBindingInflater
) {

    /**
     * Scoped to the activity, so the current action, the state and the caches are shared with the
     * activity's other fragments and outlive this fragment's view.
     */
    val viewModel: ImageEditViewModel by activityViewModels()

    companion object {
        const val DEFAULT_VALUE = 0

        // Coil's allowHardware(false) keeps the loaded bitmap out of hardware memory, so its
        // pixels can still be read in software.
        fun EditFragment.loadImage(url: Any, view: ImageView) {
            view.load(url) {
                allowHardware(false)
                listener(SubCoverCallback(this@loadImage, 4))
            }
        }

        // All five rows and ivImg are hidden first, so at most one of them is visible when this
        // returns.
        fun EditFragment.showPreview() {
            binding.filterRowA.root.gone()
            binding.filterRowB.root.gone()
            binding.filterRowC.root.gone()
            binding.filterRowD.root.gone()
            binding.filterRowE.root.gone()
            binding.ivImg.gone()

            // Indices 1 to 5 map to rows A, B, D, C and E in that order (2 is B, 3 is C, 4 is D),
            // and any other index, such as 0 or -1, shows only ivImg.
            when (effectAdapter.selectedIndex) {
                2 -> {
                    // Only index 2 rotates the picture (by -4); the others pass 0, and a null
                    // bitmap from any of them goes to showErrorAndReset.
                    val bitmap = viewModel.rotate(-4f)
                    if (bitmap != null) {
                        binding.filterRowB.root.visible()
                        binding.filterRowB.firstImage.load(bitmap) {
                            allowHardware(false)
                        }
                    } else {
                        showErrorAndReset()
                    }
                }

                4 -> {
                    val bitmap = viewModel.rotate(0f)
                    if (bitmap != null) {
                        binding.filterRowD.root.visible()
                        binding.filterRowD.firstImage.load(bitmap) {
                            allowHardware(false)
                        }
                    } else {
                        showErrorAndReset()
                    }
                }

                1 -> {
                    val bitmap = viewModel.rotate(0f)
                    if (bitmap != null) {
                        binding.filterRowA.root.visible()
                        binding.filterRowA.firstImage.load(bitmap) {
                            allowHardware(false)
                        }
                    } else {
                        showErrorAndReset()
                    }
                }

                3 -> {
                    val bitmap = viewModel.rotate(0f)
                    if (bitmap != null) {
                        binding.filterRowC.root.visible()
                        binding.filterRowC.firstImage.load(bitmap) {
                            allowHardware(false)
                        }
                    } else {
                        showErrorAndReset()
                    }
                }

                5 -> {
                    val bitmap = viewModel.rotate(0f)
                    if (bitmap != null) {
                        binding.filterRowE.root.visible()
                        binding.filterRowE.firstImage.load(bitmap) {
                            allowHardware(false)
                        }
                    } else {
                        showErrorAndReset()
                    }
                }

                else -> {
                    // The rows were already hidden above, so in effect this branch only makes
                    // ivImg visible again.
                    binding.filterRowA.root.gone()
                    binding.filterRowB.root.gone()
                    binding.filterRowC.root.gone()
                    binding.filterRowD.root.gone()
                    binding.filterRowE.root.gone()
                    binding.ivImg.visible()
                }
            }
        }
    }

    /**
     * Both adapters are built on first access (in onViewCreated) by EditFactory with selectors 0
     * and 1, and the cast throws if the factory returns another type.
     */
    val adapter: ActionAdapter by lazy { EditFactory(0, this).invoke() as ActionAdapter }
    val effectAdapter: ThumbnailAdapter by lazy { EditFactory(1, this).invoke() as ThumbnailAdapter }
    /**
     * This is the Lazy itself rather than a delegate, so callers read .value, and the first read
     * creates the EffectController, even inside reset.
     */
    val loadingDialog = lazy { EffectController(this) }
    /**
     * Taken when the fragment object is constructed, not when its view is created, and used only
     * by reset for the minimum dialog time.
     */
    private val createdTime = System.currentTimeMillis()

    /**
     * Reads the current value of the activity view model, so it is valid from onCreate on.
     */
    override fun getCurrentAction(): BaseAction = viewModel.currentAction.value

    // Fits the view into the preview area while keeping the image's aspect ratio.
    fun resizeViewToAspect(view: View, imageWidth: Int, imageHeight: Int): Unit {
        // For a 1080 x 1200 shade and a 4000 x 3000 image, the height-first width is 1600, which
        // exceeds 1080, so the view becomes 1080 x 810.
        val shadeH = binding.shade.height.toFloat()
        val shadeW = binding.shade.width.toFloat()

        var targetH = shadeH
        var targetW = imageWidth.toFloat() / imageHeight.toFloat() * targetH

        if (targetW > shadeW) {
            targetW = shadeW
            targetH = imageHeight.toFloat() / imageWidth.toFloat() * targetW
        }

        // The view's parent must be a ConstraintLayout, or this cast throws ClassCastException.
        view.layoutParams =
            (view.layoutParams as ConstraintLayout.LayoutParams).apply {
                width = targetW.toInt()
                height = targetH.toInt()
            }

    }


    /**
     * The aging action is skipped here, because its result is chosen by age through
     * updateAgingResult; body results go to ivImgBody and all others to ivImg.
     */
    fun refreshResult() {
        when (getCurrentAction()) {
            is AgingAction -> Unit

            is BodyEditorAction -> {
                // Throws ClassCastException if the state is anything other than FuncUiData at this
                // moment.
                val result = (viewModel.state.value as FuncUiData).resultBmp
                binding.ivImgBody.load(result)
            }

            else -> {
                val result = (viewModel.state.value as FuncUiData).resultBmp
                binding.ivImg.load(result)
            }
        }
    }

    /**
     * Shows a result in ivImg, sized to the preview area at the image's aspect ratio.
     */
    fun showResult(result: Bitmap, origin: Bitmap) {
        // Posted from the result collector; the view may be gone by then (the save screen).
        if (!hasBinding()) return
        // The size comes from the origin bitmap, so the result is shown at the source picture's
        // aspect ratio even if its own size differs.
        resizeViewToAspect(binding.ivImg, origin.width, origin.height)
        loadImage(result, binding.ivImg)
    }

    fun showBodyEditorResult(result: Bitmap) {
        if (!hasBinding()) return
        resizeViewToAspect(binding.ivImgBody, result.width, result.height)
        loadImage(result, binding.ivImgBody)
    }

    fun updateAgingResult() {
        // The cached picture of the current age is the result shown (ivImg) and saved.
        (currentAction as? AgingAction)?.let { viewModel.cache[it.age] }?.let { viewModel.bitmapSyncFlow.tryEmit(it) }
        // showPreview runs even when no picture is cached for the age, so the selected row is
        // still refreshed.
        showPreview()
    }

    fun requestRewardAd() {
        loadAwardAd()
    }

    /**
     * Fades the before image in and out over the result, so the two can be compared.
     */
    fun startCompareAnimation(view: View) {
        // One cycle goes from opaque to transparent and back in 3000 ms and repeats without end.
        ObjectAnimator.ofFloat(view, "alpha", 1f, 0f, 1f).apply {
            duration = 3000L
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }

    /**
     * Both earning the reward and closing the ad reload the result, so the view matches whatever
     * the base class unlocked.
     */
    override fun onRewardEarned() {
        super.onRewardEarned()
        refreshResult()
    }


    override fun onRewardAdClosed() {
        super.onRewardAdClosed()
        refreshResult()
    }

    fun reset() {
        // -1 marks that no thumbnail selection is waiting any more.
        viewModel.pendingIndex = -1

        val elapsedTime = System.currentTimeMillis() - createdTime
        // Under 1500 ms since creation, the dialog waits only the remainder. At 400 ms elapsed it
        // closes around 1500 ms after creation.
        if (elapsedTime < 1500) {
            // Uses the fragment's lifecycleScope, so the delayed dismiss is cancelled if the
            // fragment is destroyed first.
            lifecycleScope.launch {
                delay(1500L - elapsedTime)
                loadingDialog.value.dismiss()
            }
        } else {
            loadingDialog.value.dismiss()
        }
    }


    /**
     * The toast uses the application context, so it still shows if the fragment's view goes away.
     */
    fun showErrorAndReset() {
        dismissValraLia()
        Toast.makeText(
            appContext(),
            getString(R.string.no_effects_detranch_detected),
            Toast.LENGTH_SHORT
        ).show()
        reset()
    }

    /**
     * Delivered on the main thread, so the cover and the image views can be changed directly. Both
     * checks can pass for one event, and then closeCover runs twice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleSubClose(event: SubCloseEvent) {
        if (isRewardAdRequired()) {
            closeCover()
            refreshResult()
        }

        if (isAwardPending()) {
            closeCover()
        }
    }


    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Registered per view and unregistered in onDestroyView, so no events arrive while the
        // fragment has no view.
        registerEventBus(this)
        val radius = 0f
        val gradientColor = DrawableUtils.gradientWithRadius()
        binding.titleText.background = gradientColor
        binding.effectList.apply {
            layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = this@EditFragment.adapter
        }
        binding.rvForeground.apply {
            layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = effectAdapter
            // A thumbnail tap passes the chosen item to ActionCallback with selector 10.
            effectAdapter.onSelected = { ActionCallback(10, this@EditFragment).invoke(it) }
        }

        // Only the aging action shows the thumbnail row and spacer. The body editor hides the
        // bottom bar and mask with INVISIBLE, so their space stays in the layout.
        val isAgingAction = getCurrentAction() is AgingAction
        val isBody = getCurrentAction() is BodyEditorAction
        binding.rvForeground.visibility = if (isAgingAction) View.VISIBLE else View.GONE
        binding.vSpacer.visibility = if (isAgingAction) View.VISIBLE else View.INVISIBLE
        binding.layoutBottom.visibility = if (isBody) View.INVISIBLE else View.VISIBLE
        binding.maskBottom.visibility = if (isBody) View.INVISIBLE else View.VISIBLE


        val state = Lifecycle.State.STARTED
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(state) {
                // Collection stops below STARTED and restarts on return, so the list, selection
                // and result image are set again from the latest state.
                viewModel.state.collect { uiState ->
                    @Suppress("UNCHECKED_CAST")
                    adapter.submitList(uiState.moduleData as List<BaseAction>?)
                    adapter.updateSelection(uiState.index)
                    uiState.resultBmp?.let { bitmap ->
                        loadImage(bitmap, binding.ivImg)
                    }
                }
            }
        }
        // The result flows of the view model drive the preview, the hints and the saving.
        viewLifecycleOwner.lifecycleScope.launch {
            RepeatOnLifecycleSuspend(this@EditFragment, state, this@EditFragment).invoke()
        }

        binding.cameraButton.setOnClickListener(EditClickListener(this, 0))
        binding.ivFgBody.visibility = View.GONE
        binding.logo.setOnTouchListener(BodyTouchListener(this))
        binding.titleText.setOnClickListener(EditClickListener(this, 1))
        binding.playerBinding.root.setOnClickListener(EditClickListener(this, 2))
    }


    /**
     * Pairs with the registration in onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        unregisterEventBusFully(this)
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logs the current action once for each fragment creation.
        trackAction(getCurrentAction(), "f000_result", null)
    }

}
