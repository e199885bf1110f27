/*
 * Shows a full-screen rating prompt with five stars, a close icon and a positive button, and
 * reports the outcome through the two constructor callbacks. Each clickable view gets a
 * ButtonClickListener whose param selects the action. Star taps call updateRating, which redraws
 * the stars and stores the count in rating. The positive button hands that stored rating to
 * onPositiveClick and then dismisses. showDialog, onViewCreated and onDismiss share isShowing so
 * the same instance is not shown twice before dismissal. Texts come from configAppId, configSecret
 * and configTitle.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.camera.core.impl.utils.executor.h_2
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import ads3.ViewBindingDialogFragment
import app.compat.DisplayCutoutUtils
import app.util.DrawableUtils
import app.util2.configAppId
import app.util2.configSecret
import app.util2.configTitle
import app.viewbinding.RatingDialogBinding
import com.dorlevan.cam.R
import com.dorlevan.cam.widget.AppCompatRobotoMediumTextView

/**
 * 评价弹窗
 */
class RatingDialog(
    var onPositiveClick: (Int) -> Unit = {},
    val onCloseClick: () -> Unit = {}
) : ViewBindingDialogFragment<RatingDialogBinding>() {
    // Holds the last value passed to updateRating. It stays 0 if the user confirms without tapping
    // a star, so onPositiveClick then receives 0.
    var rating = 0
    // Set by showDialog before the base show runs and again when the view is created. It is
    // cleared in onDismiss.
    var isShowing = false


    override fun getDialogHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }
    override fun isCancelable(): Boolean {
        return true
    }

    // Stretches the window over the whole screen, including behind the now transparent status bar.
    // The layout flags let content draw under the system bars while keeping stable insets.
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also {
            it.window?.apply {
                attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
                attributes?.height = WindowManager.LayoutParams.MATCH_PARENT
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                statusBarColor = Color.TRANSPARENT
                setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL)
                // Cutout handling is applied only on API 28 and later, where display cutout layout
                // modes exist.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    attributes?.let { params -> DisplayCutoutUtils.applyCutoutMode(params) }
                }
                // Assigning the attributes back through the setter makes the window apply the
                // width, height and cutout changes made to the params object above.
                attributes = attributes
            }
        }

    }

    // Dismisses without requiring saved state, so closing after onSaveInstanceState does not
    // throw. It also clears isShowing so showDialog works again for this instance.
    override fun onDismiss(dialog: DialogInterface) {
        dismissAllowingStateLoss()
        isShowing = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isShowing = true
        with(binding) {
            // Params 0 and 1 mean close and confirm. Params 2 to 6 on the stars become ratings 1
            // to 5 inside ButtonClickListener.
            ivClose.setOnClickListener(ButtonClickListener(this@RatingDialog, 0))
            tvPositive.background = DrawableUtils.gradientWithRadius()
            tvPositive.setOnClickListener(ButtonClickListener(this@RatingDialog, 1))
            ivStar1.setOnClickListener(ButtonClickListener(this@RatingDialog, 2))
            ivStar2.setOnClickListener(ButtonClickListener(this@RatingDialog, 3))
            ivStar3.setOnClickListener(ButtonClickListener(this@RatingDialog, 4))
            ivStar4.setOnClickListener(ButtonClickListener(this@RatingDialog, 5))
            ivStar5.setOnClickListener(ButtonClickListener(this@RatingDialog, 6))
            tvTitle.text = configAppId
            tvContent.text = configSecret
            tvPositive.text = configTitle
        }
    }

    override fun getDialogWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun isDimBackground(): Boolean {
        return true
    }

    // id is moved to each child just before it is checked, so if any checked view is absent the
    // exception reports that view's resource name. The CardView is checked but not passed to the
    // binding.
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): RatingDialogBinding {
        val view = inflater.inflate(2131492927, container, false)
        var id = 2131296415
        if ((h_2.findViewInChildren(view, 2131296415) as CardView?) != null) {
            id = 2131296662
            val ivClose = h_2.findViewInChildren(view, 2131296662) as AppCompatImageView?
            if (ivClose != null) {
                id = 2131296735
                val ivStar1 = h_2.findViewInChildren(view, 2131296735) as AppCompatImageView?
                if (ivStar1 != null) {
                    id = 2131296736
                    val ivStar2 = h_2.findViewInChildren(view, 2131296736) as AppCompatImageView?
                    if (ivStar2 != null) {
                        id = 2131296737
                        val ivStar3 = h_2.findViewInChildren(view, 2131296737) as AppCompatImageView?
                        if (ivStar3 != null) {
                            id = 2131296738
                            val ivStar4 = h_2.findViewInChildren(view, 2131296738) as AppCompatImageView?
                            if (ivStar4 != null) {
                                id = 2131296739
                                val ivStar5 = h_2.findViewInChildren(view, 2131296739) as AppCompatImageView?
                                if (ivStar5 != null) {
                                    id = 2131297191
                                    val tvPositive = h_2.findViewInChildren(view, 2131297191) as TextView?
                                    if (tvPositive != null) {
                                        id = 2131297210
                                        val tvContent = h_2.findViewInChildren(view, 2131297210) as TextView?
                                        if (tvContent != null) {
                                            id = 2131297221
                                            val tvTitle = h_2.findViewInChildren(view, 2131297221) as AppCompatRobotoMediumTextView?
                                            if (tvTitle != null) {
                                                return RatingDialogBinding(
                                                    view as ConstraintLayout, ivClose, ivStar1, ivStar2, ivStar3,
                                                    ivStar4, ivStar5, tvPositive, tvContent, tvTitle
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    // Only the first call before dismissal reaches the base showDialog. Later calls are ignored
    // while isShowing is set.
    override fun showDialog(manager: FragmentManager) {
        if (!isShowing) {
            isShowing = true
            super.showDialog(manager)
        }
    }

    // Turns all five stars off first, then lights the first rateCount of them. For example, 3
    // lights stars 1 to 3 and leaves 4 and 5 off. A value of 0 or less lights none, and anything
    // above 5 lights all five while rating still stores the raw value.
    fun updateRating(rateCount: Int) {
        binding.ivStar1.setImageResource(R.drawable.rating_off)
        binding.ivStar2.setImageResource(R.drawable.rating_off)
        binding.ivStar3.setImageResource(R.drawable.rating_off)
        binding.ivStar4.setImageResource(R.drawable.rating_off)
        binding.ivStar5.setImageResource(R.drawable.rating_off)

        if (rateCount > 0)
            binding.ivStar1.setImageResource(R.drawable.rating_on)
        if (rateCount > 1)
            binding.ivStar2.setImageResource(R.drawable.rating_on)
        if (rateCount > 2)
            binding.ivStar3.setImageResource(R.drawable.rating_on)
        if (rateCount > 3)
            binding.ivStar4.setImageResource(R.drawable.rating_on)
        if (rateCount > 4)
            binding.ivStar5.setImageResource(R.drawable.rating_on)

        rating = rateCount
    }

    companion object {
        /**
         * Param value that ButtonClickListener treats as the close action.
         */
        const val DEFAULT_STATE = 0
    }
}
