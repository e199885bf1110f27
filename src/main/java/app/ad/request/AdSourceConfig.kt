package app.ad.request

import android.util.Size
import app.ads3.AdEventListener
import app.ads3.AdType
import adload.AdLoadRequest
import app.core2.BaseAdContext

/**
 * One ad source to request for a placement: the unit id and type from the placement's config,
 * the config version (appId), where to show the ad (ad), who hears about it (adSourceInfo), the
 * banner size, the load timeout and the host whose lifecycle the request follows.
 */
class AdSourceConfig(
    @JvmField val adUnitId: String,
    @JvmField val placementId: String,
    @JvmField val adType: AdType,
    @JvmField val appId: String,
    @JvmField var ad: BaseAdContext?,
    @JvmField var adSourceInfo: AdEventListener?,
    @JvmField var size: Size?,
    @JvmField var timeoutMillis: Long,
    @JvmField var host: BaseAdContext?
) : AdRequestInfo {

    /**
     * A placement with no ad source: its events still reach the listener.
     */
    constructor(placementId: String, ad: BaseAdContext?, adSourceInfo: AdEventListener?) :
        this(placementId, placementId, AdType.NoMatch, "", ad, adSourceInfo, null, 0L, ad)

    /**
     * A new page asks for the same placement: the running request shows there instead.
     */
    fun updateFrom(request: AdLoadRequest) {
        ad = request.context
        adSourceInfo = request.callback
        size = request.size
        timeoutMillis = request.timeout
        host = request.context
    }

    override fun isLoaded(): Boolean = ad != null

    override fun getAdId(): String = adUnitId

    override fun getAdType(): AdType = adType

    override fun getAdSourceInfo(): AdEventListener? = adSourceInfo

    override fun getAd(): BaseAdContext? = ad

    override fun getMessage(): String = placementId

    override fun getAdSourceName(): String = appId

    override fun getUnitId(): String = adUnitId

    override fun toString(): String = "AdSourceConfig(placement=$placementId, unit=$adUnitId, type=$adType)"
}
