package app.util

/**
 * Time of the last click seen by the debounced click listeners. One shared instance (created on
 * first use by ClickDebounceListener / DebouncedClickListener), so a tap on one view blocks taps
 * on the others for 500 ms.
 */
class ClickTimer(val kind: Int) {
    @JvmField
    var lastClickTime: Long = 0L

    companion object {
        @JvmField
        var instance: ClickTimer? = null
    }
}
