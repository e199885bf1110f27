/*
 * Builds the cartoon preview screen each time its view is created. It reports a page event, wires
 * a slider and three item thumbnails to action and tab listeners, draws a fading gradient overlay,
 * and restyles the continue button according to the host activity's preview type. Thumbnail taps
 * go through PreCartoonTabClickListener, while selectItem forwards an index to sendPreCartoonIndex
 * in a coroutine. A coroutine in the view's lifecycle scope runs loadPreCartoonLifecycle with the
 * STARTED state. The fragment must be hosted by FuncPreviewActivity, because the preview type is
 * read through a cast.
 */
package com.dorlevan.cam.fragment.func_preview

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import ads3.BaseBindingFragment
import app.viewbinding.FragmentPreCartoonBinding
import coil.load
import coil.transform.RoundedCornersTransformation
import com.dorlevan.cam.R
import com.dorlevan.cam.activity.FuncPreviewActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.sync.LazyValueSupplier
import app.util.addClick
import app.util.DrawableUtils
import app.util.dpToPx
import app.util.dpToPxWithContext
import app.util2.trackEvent
import drawable.ButtonDrawable
import app.preview.FragmentPreCartoonInflater
import app.preview.loadPreCartoonLifecycle
import app.preview.sendPreCartoonIndex
import app.preview.PreCartoonTabClickListener
import app.preview.PreCartoonActions

/**
 * Fragment for previewing cartoon functionality.
 */
class PreCartoonFragment : BaseBindingFragment<FragmentPreCartoonBinding>(
    FragmentPreCartoonInflater
) {

    /**
     * Companion object containing constants.
     */
    companion object {
        const val INITIAL_MODE = 0
    }
    /**
     * Wrapped in lazy, so the value from LazyValueSupplier is not built until navigator.value is
     * first read.
     */
    val navigator = lazy(LazyValueSupplier(15, this))
    val scope = MutableStateFlow(1)
    /**
     * Style for preview type 0: black fill, 2 dp white stroke and 2 dp corners. It is built once
     * per fragment instance and reused if the view is recreated.
     */
    private val continueButtonBackground = ButtonDrawable().apply {
        cornerRadius = 2.dpToPx()
        setStrokeColor("#ffffff")
        setStrokeWidth(2.dpToPx())
        fillPaint.color = Color.BLACK
        hasStroke = true
    }
    /**
     * Button background for preview type 1, with a corner radius of 0.
     */
    private val continueButtonGradient = DrawableUtils.gradientWithRadius(0f)

    /**
     * Called immediately after [onCreateView] has returned, but before any saved state has been restored in to the view.
     * This is where you can set up UI components and initialize data.
     * @param view The View returned by [onCreateView].
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous saved state.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        trackEvent(
            "f000_function_page",
            PreCartoonActions(this, 0)
        )
        // The slider reports progress through the same action class as the page event, selected
        // here by index 1.
        val progressImplementation = PreCartoonActions(this, 1)
        binding.sliderView.onProgress = progressImplementation
        // Default background set before the preview-type branch. Type 0 replaces it with
        // continueButtonBackground, type 1 with the gradient, and any other type keeps this one.
        binding.tvContinue.background = ButtonDrawable().apply {
            cornerRadius = 2.dpToPx()
            setStrokeColor("#ffffff")
            setStrokeWidth(2.dpToPx())
            fillPaint.color = Color.BLACK
            hasStroke = true
        }
        binding.tvContinue.addClick(PreCartoonActions(this, 3))
        binding.ivItem1.load(R.drawable.cartoon_item_1) {
            transformations(RoundedCornersTransformation(4.dpToPx()))
        }
        binding.ivItem2.load(R.drawable.cartoon_item_2) {
            transformations(RoundedCornersTransformation(4.dpToPx()))
        }
        binding.ivItem3.load(R.drawable.cartoon_item_3) {
            transformations(RoundedCornersTransformation(4.dpToPx()))
        }
        // Indices 0 to 2 follow the top-to-bottom order of the three thumbnails.
        binding.ivItem1.setOnClickListener(PreCartoonTabClickListener(this, 0))
        binding.ivItem2.setOnClickListener(PreCartoonTabClickListener(this, 1))
        binding.ivItem3.setOnClickListener(PreCartoonTabClickListener(this, 2))
        // One hue at three alpha levels (FF, CC which is about 80%, then 00), so the overlay fades
        // from opaque at the top to transparent at the bottom.
        val colors = intArrayOf(
            Color.parseColor("#FF800D2B"),
            Color.parseColor("#CC800D2B"),
            Color.parseColor("#00800D2B")
        )

        val gradientDrawable = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            colors
        )
        binding.ivGradient.setImageDrawable(gradientDrawable)
        // Launched in the view's lifecycle scope, so this work is cancelled when the view is
        // destroyed, even if the fragment itself lives on.
        viewLifecycleOwner.lifecycleScope.launch {
            loadPreCartoonLifecycle(
                Lifecycle.State.STARTED,
                this@PreCartoonFragment
            )
        }
        // Throws ClassCastException if the host activity is not a FuncPreviewActivity.
        val previewType = (requireActivity() as FuncPreviewActivity).previewType

        when (previewType) {
            0 -> {
                binding.tvContinue.text = requireContext().getString(R.string.testcase_pro_button)
                binding.tvContinue.background = continueButtonBackground
                binding.tvContinue.setTextColor(Color.WHITE)
                val layoutParams = binding.tvContinue.layoutParams as ConstraintLayout.LayoutParams
                // Pins the button to the parent's bottom and clears its top-to-bottom anchor, so
                // it sits 20 dp above the bottom edge instead of following another view.
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET
                layoutParams.bottomMargin = 20.dpToPxWithContext(requireContext()).toInt()
                binding.tvContinue.layoutParams = layoutParams
            }

            1 -> {
                binding.tvContinue.text = requireContext().getString(R.string.s96)
                binding.tvContinue.background = continueButtonGradient
                binding.tvContinue.setTextColor(Color.BLACK)
                val layoutParams = binding.tvContinue.layoutParams as ConstraintLayout.LayoutParams
                // Keeps the existing constraints and only adds a 48 dp gap above the button.
                layoutParams.topMargin = 48.dpToPxWithContext(requireContext()).toInt()
                binding.tvContinue.layoutParams = layoutParams
            }
        }
    }

    /**
     * Handles the item selection event.
     * @param index The index of the selected item.
     */
    fun selectItem(index: Int) {
        // Uses the fragment's scope rather than the view's, so the send is cancelled only when the
        // fragment is destroyed.
        lifecycleScope.launch {
            sendPreCartoonIndex(index)
        }
    }

}
