/*
 * Runs a click callback, gated by the shared ClickTimer when debounce is false. The timestamp is
 * updated even for rejected clicks. With clicks at 0, 400 and 800 ms, only the first runs: each
 * later gap is 400 ms, which is under 500.
 */
package app.util

import android.view.View

class DebouncedClickListener(
    private val view: View,
    private val debounce: Boolean,
    private val onClick: (View) -> Unit
) : View.OnClickListener {

    override fun onClick(v: View?) {
        var shouldClick = true
        if (!debounce) {
            val tracker = synchronized(ClickTimer::class.java) {
                if (ClickTimer.instance == null) {
                    ClickTimer.instance = ClickTimer(0)
                }
                ClickTimer.instance!!
            }
            // Clicks closer than 500 ms to the previous one are ignored
            val now = System.currentTimeMillis()
            if (now - tracker.lastClickTime < 500L) {
                shouldClick = false
            }
            tracker.lastClickTime = now
        }
        if (shouldClick) this.onClick.invoke(v!!)
    }
}
