/*
 * Toggles the tips dialog's fromRequest flag on click and swaps the check icon to match; every
 * action id does the same. The icon is chosen from the flag's value before it flips.
 */
package app.dialog

import android.view.View

class ToggleClickListener(private val owner: TipsDialog, private val actionId: Int): View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionId) {
            0 -> {
                val resId = if (!owner.fromRequest) 2131230861 else 2131230860
                owner.binding.ivCheck.setImageResource(resId)
                owner.fromRequest = !owner.fromRequest
            }
            else -> {
                val resId = if (!owner.fromRequest) 2131230861 else 2131230860
                owner.binding.ivCheck.setImageResource(resId)
                owner.fromRequest = !owner.fromRequest
            }
        }
    }
}
