/*
 * Shows a message label in a full-width, content-height dialog with a dim amount of 0, and runs a
 * DismissTimer bound to this dialog while its view exists. The timer starts in onViewCreated once
 * the label text is set, and its onFinish is called from onDestroyView. isTimerRunning mirrors
 * that span. The binding is built by hand from the inflated layout and throws at once if a
 * required child is absent.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.camera.core.impl.utils.executor.h_2
import androidx.constraintlayout.widget.ConstraintLayout
import ads3.ViewBindingDialogFragment
import app.viewbinding.LabelLayoutBinding

/**
 * 倒计时弹窗
 */
class CountdownDialog(private val message: String = "") : ViewBindingDialogFragment<LabelLayoutBinding>() {

    /**
     * 倒计时是否正在运行
     */
    var isTimerRunning = false
    private val timer: DismissTimer = DismissTimer(this)

    override fun getDialogHeight() = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun getDialogWidth() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getDimAmount() = 0f

    override fun onDestroyView() {
        super.onDestroyView()
        isTimerRunning = false
        timer.onFinish()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.label.text = message
        isTimerRunning = true
        timer.start()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): LabelLayoutBinding {
        val view = inflater.inflate(2131493089, container, false)
        // id always holds the view being checked, so the exception below names whichever required
        // child failed. The first ImageView is only checked and is not kept in the binding.
        var id = 2131296682
        if ((h_2.findViewInChildren(view, 2131296682) as ImageView?) != null) {
            id = 2131297214
            val label = h_2.findViewInChildren(view, 2131297214) as TextView?
            if (label != null) {
                id = 2131297237
                if ((h_2.findViewInChildren(view, 2131297237) as ConstraintLayout?) != null) {
                    return LabelLayoutBinding(view as ConstraintLayout, label)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
