/*
 * AdStatistic wrapper that forwards type, id, entrance, result and paid value to the wrapped
 * statistic and adds the milliseconds from load to show. Its event name is fixed, so reportEvent
 * handles it as the timing event and not as the show it came from.
 */
package app.ads2

import app.ads.api.AdStatistic
import app.ads3.AdType
import com.at.android.adbase.base.PaidValue

/**
 * 快取廣告資訊
 *
 * @param statistic 原始廣告統計
 * @param duration 從載入到顯示所經過的毫秒數
 */
data class CachedShowAd(
    val statistic: AdStatistic,
    val duration: Long
) : AdStatistic {

    override fun getAdType(): AdType {
        return statistic.getAdType()
    }

    override fun getAdId(): String {
        return statistic.getAdId()
    }

    /**
     * The enum name "f_ad_time" matches the literal that reportEvent maps to
     * AdEventType.f_ad_time.
     */
    override fun getEventName(): String {
        return AdEventType.f_ad_time.name
    }

    override fun getEntrance(): String? {
        return statistic.getEntrance()
    }

    override fun getResult(): String? {
        return statistic.getResult()
    }

    override fun getPaidValue(): PaidValue? {
        return statistic.getPaidValue()
    }

    override fun toString(): String {
        return "CachedShowAdStatic(statistic=$statistic, cost=$duration)"
    }
}
