package ads3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.dialog.RatingDialog
import app.util2.trackEvent

/**
 * Result screen that also offers the rate-for-reward popup (AnimalFragment).
 */
abstract class AdFragment<VB : ViewBinding>(
    inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : BaseAdFragment<VB>(inflate) {

    /** The reward offer was already reported on this screen. */
    var awardShown = false

    /** Runs [block] (the reward-ad request) when a reward ad may be requested now. */
    fun tryPop(block: () -> Unit): Boolean {
        if (!rewardEnabled) return false
        block()
        return true
    }

    /**
     * Shows the rating popup over this screen; a five-star rating leads to the Play review and its
     * reward. [source] is the fragment or view the request comes from.
     */
    fun showRatePopup(@Suppress("UNUSED_PARAMETER") source: Any) {
        if (rateDialog != null) return
        val dialog = RatingDialog()
        dialog.onPositiveClick = InAppReviewHandler(this, dialog, 1)
        rateDialog = dialog
        dialog.showDialog(childFragmentManager)
    }

    /** Sends [event] for the screen with [entrance] as its position. */
    fun anAction(event: String, entrance: String) {
        trackEvent(event) { position = entrance }
    }
}
