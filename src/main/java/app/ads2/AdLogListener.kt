/*
 * Abstract AdEventListener base that takes the paid value out of a clicked ad and reads the
 * platform name on start and impression. Click and collapse handling are final, so subclasses can
 * override only onAdStarted and onAdImpression.
 */
package app.ads2

import app.ads3.AdEventListener
import app.ads3.NullAdInfo
import java.util.Objects

abstract class AdLogListener(tag: String) : AdEventListener {

    final override fun onAdClicked(code: NullAdInfo) {

        val paid = code.getPaidValue()
        if (paid != null) {
            val value = StringBuilder()
            val rawValue = paid.adValue
            if (rawValue != null) {
                rawValue.currencyCode
                rawValue.precisionType
                value.append("valueMicros:").append(rawValue.valueMicros)
                value.append('\n')
            }
        }
    }

    final override fun onAdCollapsed(code: NullAdInfo) {}

    override fun onAdStarted(code: NullAdInfo) {
        Objects.toString(code.getPlatformName())
    }

    override fun onAdImpression(code: NullAdInfo) {
        Objects.toString(code.getPlatformName())
    }

}
