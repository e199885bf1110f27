/*
 * Acts as a no-argument callback whose kind picks a dialog step. Kind 0 clears dialogShowing. Kind
 * 1 hides the dialog, starts loading the reward ad and logs. Kind 2 tracks a close and clicks a
 * nested image view. Other kinds show the cover only while a binding exists.
 */
package ads3

import android.view.View
import android.widget.ImageView
import app.util2.trackEvent
import analytics.logEvent

class DialogDismissAction(val owner: BaseAdFragment<*>, val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                owner.dialogShowing = false
            }
            1 -> {
                owner.showDialog(false)
                owner.loadAwardAd()
                logEvent(owner.currentAction, "c000_edit_reward", null)
                trackEvent("c000_new_hold", ActionConfigurer(owner, 2))
            }
            2 -> {
                trackEvent(
                    "c000_hold_close",
                    ActionConfigurer(owner, 3)
                )
                // Both lookups use !!, so a missing view throws. callOnClick runs that view's own
                // click listener.
                val binding = owner.binding
                (binding!!.root.findViewById<View>(2131296787)!!.findViewById<View>(2131296662) as ImageView)
                    .callOnClick()
            }
            else -> {
                if (owner.hasBinding()) {
                    owner.showCover()
                }
            }
        }
    }
}
