/*
 * Serves as one callback for several listeners of the image adjust fragment, and the kind fixed at
 * construction decides how the single argument is read. Kind 1 dismisses the fragment's dialog and
 * ignores the argument. Kind 0 takes a Boolean gender choice, and any other kind treats the
 * argument as a clicked view.
 */
package app.camera

import android.view.View
import com.dorlevan.cam.fragment.camera.ImageAdjustFragment
import com.dorlevan.cam.main.action.BodyEditorAction
import com.dorlevan.cam.main.action.PrinoLiaAction
import prefs.LoggerFactory
import app.util2.trackEvent
import app.dialog.TipsDialog

class ImageAdjustClickLambda(
    private val receiver: ImageAdjustFragment,
    /**
     * 0：性别选择回调中[Boolean]；1 和其他：单击回调中[View]
     */
    private val kind: Int
): Function1<Any?, Unit> {

    private fun View.handleClick() {
        LoggerFactory.getStore("dialog").apply {
            // Confirm directly when face_request is false (it defaults to true) or the action is
            // PrinoLiaAction. Otherwise the tips dialog is shown.
            if (!getBoolean("face_request", true) || receiver.viewModel.currentAction.value is PrinoLiaAction) receiver.onConfirmCrop()
            else TipsDialog.show(
                receiver.getString(2131820724),
                receiver.getString(2131820656), receiver.getString(2131820688), receiver.parentFragmentManager, "face_request", true
            )
        }
    }

    override fun invoke(p1: Any?) {
        when (kind) {
            1 -> receiver.dialog?.dismiss()
            0 -> {
                // A non-Boolean argument throws here, and the cast on the next line requires the
                // action to be a BodyEditorAction.
                val current = p1 as Boolean
                (receiver.action as BodyEditorAction).enabled = current
                // For example, true records scene tab "1" and false records "2" before the image
                // is cropped and saved.
                trackEvent("c000_gender_confirm") { sceneTab = if (current) "1" else "2" }
                receiver.cropAndSaveImage2()
            }
            else -> (p1 as View).handleClick()
        }
    }
}
