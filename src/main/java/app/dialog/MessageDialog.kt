/*
 * Shows a title and a message in a dialog whose OK button dismisses it. The caller must set title
 * and message before the view is created, because onViewCreated copies them into the text views
 * only once. The OK button gets a gradient, and the content area gets a dark rounded background.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import ads3.ViewBindingDialogFragment
import com.dorlevan.cam.widget.AppCompatRobotoMediumTextView
import databinding.MessageDialogBinding
import shape.RoundDrawable
import app.util.DrawableUtils
import app.util.addClickScale
import app.util.dpToPx

class MessageDialog : ViewBindingDialogFragment<MessageDialogBinding>() {

    /**
     * Empty by default; later changes do not reach a view that is already shown.
     */
    var title: String = ""

    var message: String = ""

    override fun getDialogWidth(): Int = -1

    override fun getDialogHeight(): Int = -2

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            tvTitle.text = title
            tvMessage.text = message
            // Pressing OK only dismisses the dialog; the caller gets no result callback.
            tvOk.addClickScale {
                dismiss()
            }
            tvOk.background = DrawableUtils.gradientWithRadius()
            // The content layout's background is this rounded shape with a 2 dp radius, set in
            // code and not in the layout.
            val shape = RoundDrawable()
            shape.setColor("#424242")
            shape.radius = 2.dpToPx()
            contentLayout.background = shape
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): MessageDialogBinding {
        val view = inflater.inflate(2131492925, container, false)
        // id follows each lookup in turn (title, OK, message, content), so a missing view is
        // reported by its resource name in the exception below.
        var id = 2131297147
        val tvTitle = ViewBindings.findChildViewById<TextView>(view, 2131297147)
        if (tvTitle != null) {
            id = 2131297189
            val tvOk = ViewBindings.findChildViewById<TextView>(view, 2131297189)
            if (tvOk != null) {
                id = 2131297221
                val tvMessage = ViewBindings.findChildViewById<AppCompatRobotoMediumTextView>(view, 2131297221)
                if (tvMessage != null) {
                    id = 2131297237
                    val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131297237)
                    if (contentLayout != null) {
                        return MessageDialogBinding(view as ConstraintLayout, tvTitle, tvOk, tvMessage, contentLayout)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
