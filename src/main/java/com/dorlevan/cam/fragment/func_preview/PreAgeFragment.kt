/*
 * Shows an intro video page with a seek bar and a continue button whose text, colors and position
 * depend on the host FuncPreviewActivity's previewType. onViewCreated records a page event, wires
 * the seek bar and button actions, sets the raw-resource video path and lays a fading gradient
 * mask over the content. onResume then posts a task to the video view. The fragment must sit in a
 * FuncPreviewActivity, since the activity is cast to that type.
 */
package com.dorlevan.cam.fragment.func_preview

import app.util2.trackEvent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import ads3.BaseBindingFragment
import com.dorlevan.cam.R
import com.dorlevan.cam.activity.FuncPreviewActivity
import app.viewbinding.PreAgeBinding
import app.ui.dispatch.DispatchTask
import drawable.ButtonDrawable
import app.util.DrawableUtils
import app.preview.PreAgeBindingInflater
import app.preview.PreAgeConfigAction
import app.lorvanex.PropsSeekBarListener
import app.sync.LazyValueSupplier
import app.util.addClick
import app.util.appContext
import app.util.dpToPx
import app.util.dpToPxWithContext

class PreAgeFragment : BaseBindingFragment<PreAgeBinding>(PreAgeBindingInflater) {
    companion object {
        const val TYPE_DEFAULT = 0
    }

    val fadeHandler = lazy(LazyValueSupplier(13, this))
    /**
     * Resolves to an android.resource URI made of the app package name and the raw resource id,
     * which setVideoPath accepts.
     */
    val videoUri = "${"android.resource://${appContext().packageName}/${R.raw.preage_intro}"}"

    /**
     * Black fill, a 2dp white stroke and 2dp corners; it is set as the default button background
     * and set again for previewType 0.
     */
    val continueBackground = ButtonDrawable().apply {
        cornerRadius = 2.dpToPx()
        setStrokeColor("#ffffff")
        setStrokeWidth(2.dpToPx())
        fillPaint.setColor(Color.BLACK)
        hasStroke = true
    }

    val gradientBackground = DrawableUtils.gradientWithRadius()

    /**
     * Starts at 50; in this class it is only logged, when onResume prints its current value.
     */
    var progress = 50

    override fun onResume() {
        super.onResume()
        Log.e(tagName, "onResume: $progress")
        // Posting to the video view defers task 11 until the view's message queue runs it, after
        // the work already queued there.
        binding.videoView.post(DispatchTask(11, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        trackEvent("f000_function_page", PreAgeConfigAction(this, 0))

        binding.seekBar.setOnSeekBarChangeListener(PropsSeekBarListener(3, this))
        binding.videoView.setVideoPath(videoUri)

        binding.tvContinue.background = continueBackground
        binding.tvContinue.addClick(PreAgeConfigAction(this, 2))
        // Runs from opaque #5827DB through the same hue at alpha CC down to a color with alpha 00,
        // so the mask fades out toward the bottom.
        val gradientColors = intArrayOf(
            Color.parseColor("#5827DB"),
            Color.parseColor("#CC5727DB"),
            Color.parseColor("#002779DB")
        )
        val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColors)
        binding.ivMask.setImageDrawable(gradientDrawable)
        // Any previewType other than 0 or 1 keeps the layout's defaults and continueBackground.
        when ((requireActivity() as FuncPreviewActivity).previewType) {
            0 -> {
                binding.tvContinue.text = requireContext().getString(R.string.update_video)
                binding.tvContinue.background = continueBackground
                binding.tvContinue.setTextColor(Color.WHITE)
                // Clears the top constraint and pins the button 20dp above the parent bottom
                // instead.
                binding.tvContinue.layoutParams = (binding.tvContinue.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topToBottom = ConstraintLayout.LayoutParams.UNSET
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomMargin = 20.dpToPxWithContext(requireContext()).toInt()
                }
            }

            1 -> {
                binding.tvContinue.text = requireContext().getString(R.string.save_your_photo)
                binding.tvContinue.background = gradientBackground
                binding.tvContinue.setTextColor(Color.BLACK)
                // Type 1 keeps the layout's constraints and only adds a 48dp top margin beneath
                // the gradient-filled button.
                binding.tvContinue.layoutParams = (binding.tvContinue.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topMargin = 48.dpToPxWithContext(requireContext()).toInt()
                }
            }
        }

    }

}
