package ads3

import android.view.View
import com.dorlevan.cam.R

/**
 * Puts the lock cover over the result of [fragment] (posted by BaseAdFragment.postLayoutUpdate):
 * the content the cover hides goes invisible while the cover is up, and the screen's cover
 * layout (playerLayout: its video and the unlock button) shows.
 */
suspend fun SubCoverCoroutine(fragment: BaseAdFragment<*>) {
    if (!fragment.hasBinding() || !fragment.isCoverShowing()) return
    fragment.getCoverView()?.visibility = View.INVISIBLE
    fragment.binding.root.findViewById<View>(R.id.playerLayout)?.visibility = View.VISIBLE
}
