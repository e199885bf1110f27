package app.ai

import android.view.View
import com.dorlevan.cam.fragment.ai_art_four_grid.AlleDorFourGridFragment

/**
 * The unlock button of the lock cover. Kind 2 asks for a reward ad, which unlocks the locked
 * slots when earned.
 */
class ActionClickListener(
    private val kind: Int,
    private val fragment: AlleDorFourGridFragment,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            2 -> fragment.loadAwardAd()
        }
    }
}
