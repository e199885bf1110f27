package adload

import android.util.Size
import app.ads3.AdEventListener
import app.core2.BaseAdContext

/**
 * A request to load and show the ad of a placement (pageName): the listener of its events, where
 * to show it, the load timeout and, for banners, the size.
 */
class AdLoadRequest(@JvmField val placement: String) {
    @JvmField
    var timeout: Long = 0L

    @JvmField
    var callback: AdEventListener? = null

    @JvmField
    var context: BaseAdContext? = null

    @JvmField
    var nativeConfig: Any? = null

    @JvmField
    var size: Size? = null
}
