package app.core2

import ads3.BaseAdFragment
import android.view.View

/**
 * Clicks of a result screen's cover, picked by kind: 7 (the cover's unlock button) asks for the
 * reward ad that unlocks the result.
 */
class ResultClickListener(private val kind: Int, private val fragment: BaseAdFragment<*>) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            7 -> fragment.loadAwardAd()
        }
    }
}
