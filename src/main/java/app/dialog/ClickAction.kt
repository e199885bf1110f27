/*
 * Turns a click into a gender dialog action chosen by id: 0 selects male, 1 selects female, 2
 * confirms the current choice and closes, and any other id cancels and closes.
 */
package app.dialog

import android.view.View

class ClickAction(private val owner: GenderSelectDialog, private val actionId: Int): (View) -> Unit {

    override fun invoke(view: View) = handleClick(view)

    fun handleClick(view: View) {
        when (actionId) {
            0 -> {
                owner.maleSelected = true
                owner.updateSelection()
            }
            1 -> {
                owner.maleSelected = false
                owner.updateSelection()
            }
            2 -> {
                owner.onConfirm(owner.maleSelected)
                owner.dismiss()
            }
            else -> {
                owner.onCancel()
                owner.dismiss()
            }
        }
    }
}
