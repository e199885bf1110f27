package app.util

import android.view.View

class ClickDebounceListener(
    private val target: Any?,
    private val callback: Any?,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // kind 0 treats callback as a (View) -> Unit behind a 500 ms debounce. Any other kind was
        // youth Banner's own item click (BannerAdapter's private lambda, which the library installs
        // itself); no code builds such a listener, so it does nothing here.
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val call = callback as ((View) -> Unit)
                // A single lazily created ClickTimer is shared by all listeners, so a tap on one
                // view blocks taps on others for 500 ms.
                val tracker = synchronized(ClickTimer::class.java) {
                    if (ClickTimer.instance == null) {
                        ClickTimer.instance = ClickTimer(0)
                    }
                    ClickTimer.instance!!
                }
                // Clicks closer than 500 ms to the previous one are ignored
                val now = System.currentTimeMillis()
                val allowed = now - tracker.lastClickTime >= 500L
                // Updated even for ignored clicks, so a rapid series stays blocked until there is
                // a 500 ms gap.
                tracker.lastClickTime = now
                if (allowed) call(view!!)
            }
            else -> {
            }
        }
    }
}
