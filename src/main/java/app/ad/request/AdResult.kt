/*
 * Wraps one source's outcome as the AdInfo the ad layer reads. Every getter returns a constructor
 * value, so the object does not change after it is built.
 */
package app.ad.request

import aderror.AdErrorInfo
import app.ads3.AdInfo
import app.ads3.AdType
import com.at.android.adbase.base.PaidValue

/**
 * The outcome of one ad source: the loaded ad (extra) or the error, with its revenue data.
 */
class AdResult(
    private val adUnitId: String,
    private val appId: String,
    private val placementId: String,
    private val adType: AdType,
    private val extra: BaseAdSource<*>?,
    private val error: AdErrorInfo?,
    private val paidValue: PaidValue?
) : AdInfo {
    override fun getAdType(): AdType = adType

    /**
     * A loaded ad reports its own adId; without a loaded ad, the unit id from the config is used.
     */
    override fun getAdId(): String = extra?.adId ?: adUnitId

    override fun getName(): String = placementId

    override fun getPaidValue(): PaidValue? = paidValue

    override fun getPlatformName(): String = appId

    override fun getError(): AdErrorInfo? = error

    override fun getPriority(): Int = adType.priority

    /**
     * Depends only on extra; error is not checked.
     */
    override fun isLoaded(): Boolean = extra != null

    override fun getExtra(): BaseAdSource<*>? = extra
}
