/*
 * Routes clicks from the rating dialog's views back to that dialog, with one listener per view.
 * param selects the action: 0 closes, 1 submits the current rating, and 2 to 5 set a rating of
 * param minus one.
 */
package app.dialog

import android.view.View

internal class ButtonClickListener(val owner: RatingDialog, val param: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (this.param) {
            RatingDialog.DEFAULT_STATE -> {
                owner.onCloseClick()
                owner.dismiss()
            }

            1 -> {
                owner.onPositiveClick(owner.rating)
                owner.dismiss()
            }

            2 -> {
                owner.updateRating(1)
            }

            3 -> {
                owner.updateRating(2)
            }

            4 -> {
                owner.updateRating(3)
            }

            5 -> {
                owner.updateRating(4)
            }

            else -> {
                // Param 6, which is the fifth star, and any other unmatched value set a rating of
                // five.
                owner.updateRating(5)
            }
        }
    }
}
