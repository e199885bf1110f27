package ads3

import android.content.Context

/**
 * One buy-channel success to report: the app context and when the wait for it started (epoch
 * millis).
 */
open class BuySuccessData(@JvmField val application: Context, @JvmField val startTime: Long)
