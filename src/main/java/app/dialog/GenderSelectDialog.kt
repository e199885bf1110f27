/*
 * Asks the user to pick male or female in a dialog and reports the choice through callbacks. The
 * choice lives in maleSelected: click actions change it and call updateSelection to mirror it onto
 * the two layouts. Confirm passes it to onConfirm and cancel calls onCancel, and both then dismiss
 * the dialog. The view binding is built by hand, and the confirm button gets a gradient background
 * once the view is created.
 */
package app.dialog

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import ads3.ViewBindingDialogFragment
import databinding.GenderDialogBinding
import app.util.addClick
import app.util.appContext
import app.util.dpToPxWithContext

class GenderSelectDialog : ViewBindingDialogFragment<GenderDialogBinding>() {

    /**
     * Both callbacks default to doing nothing, so the dialog still works if the caller sets
     * neither.
     */
    var onConfirm: (isMale: Boolean) -> Unit = {}
    var onCancel: () -> Unit = {}

    /**
     * Starts as male, so confirming without any click reports true.
     */
    var maleSelected = true

    override fun getDialogWidth() = -1
    override fun getDialogHeight() = -2
    override fun getDimAmount() = 0.5f

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appContext().run {
            // Four color resources, read through the app context, form a bottom-left to top-right
            // gradient with a 2 dp corner radius for the confirm button.
            val colors = arrayOf(
                getColor(2131099720),
                getColor(2131099721),
                getColor(2131099722),
                getColor(2131099723)
            )
            val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.BL_TR, colors.toIntArray()).apply {
                cornerRadius = 2.dpToPxWithContext(this@run).toFloat()
            }
            binding.btnSure.background = gradientDrawable
        }

        // Applies the initial choice before any click, so exactly one of the two layouts is marked
        // selected.
        updateSelection()

        binding.layoutMale.addClick(ClickAction(this@GenderSelectDialog, 0))
        binding.layoutFemale.addClick(ClickAction(this@GenderSelectDialog, 1))
        binding.btnSure.addClick(ClickAction(this@GenderSelectDialog, 2))
        binding.btnCancel.addClick(ClickAction(this@GenderSelectDialog, 3))
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): GenderDialogBinding {
        val view = inflater.inflate(2131492923, container, false)
        // id follows the view being looked up, so if a lookup fails, the exception below names
        // that view's resource.
        var id = 2131296389
        val btnCancel = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131296389)
        if (btnCancel != null) {
            id = 2131296405
            val btnSure = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131296405)
            if (btnSure != null) {
                id = 2131296568
                if (ViewBindings.findChildViewById<CardView>(view, 2131296568) != null) {
                    id = 2131296770
                    val layoutFemale = ViewBindings.findChildViewById<LinearLayoutCompat>(view, 2131296770)
                    if (layoutFemale != null) {
                        id = 2131296779
                        val layoutMale = ViewBindings.findChildViewById<LinearLayoutCompat>(view, 2131296779)
                        if (layoutMale != null) {
                            return GenderDialogBinding(view as ConstraintLayout, btnCancel, btnSure, layoutFemale, layoutMale)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    fun updateSelection() {
        binding.layoutMale.isSelected = maleSelected
        binding.layoutFemale.isSelected = !maleSelected
    }
}
