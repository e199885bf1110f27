package ad.events

import app.ad.request.AdSourceConfig
import app.ads3.AdInfo

/**
 * One event of an ad request: the request it belongs to and the ad info (or error) it carries.
 */
abstract class AdDisplayData(
    @JvmField val sourceInfo: AdSourceConfig,
    @JvmField val info: AdInfo
) {
    /**
     * When set, the handler reports statistics but does not call the request's listener.
     */
    @JvmField
    var suppressCallback: Boolean = false

    @JvmField
    val timestamp: Long = System.currentTimeMillis()

    @JvmField
    val eventTime: Long = timestamp

    /**
     * A fatal failure is passed on at once instead of trying the next ad source.
     */
    @JvmField
    var isFatal: Boolean = false
}

class AdLoadedEvent @JvmOverloads constructor(sourceInfo: AdSourceConfig, info: AdInfo, @JvmField val silentStatistic: Boolean = false) :
    AdDisplayData(sourceInfo, info)

class AdLoadFailedEvent(sourceInfo: AdSourceConfig, info: AdInfo) : AdDisplayData(sourceInfo, info)

class AdShowSuccessEvent(sourceInfo: AdSourceConfig, info: AdInfo) : AdDisplayData(sourceInfo, info)

/**
 * A loaded ad failed to show.
 */
class AdFailedEvent(sourceInfo: AdSourceConfig, info: AdInfo) : AdDisplayData(sourceInfo, info)

class AdClickedEvent(sourceInfo: AdSourceConfig, info: AdInfo) : AdDisplayData(sourceInfo, info)

class AdClosedEvent(sourceInfo: AdSourceConfig, info: AdInfo) : AdDisplayData(sourceInfo, info)

class RewardEarnedEvent(sourceInfo: AdSourceConfig, info: AdInfo, @JvmField val reward: Map<String, Any?>) :
    AdDisplayData(sourceInfo, info)

class AdPaidEvent(sourceInfo: AdSourceConfig, info: AdInfo) : AdDisplayData(sourceInfo, info)

class AdNotEnabledEvent(sourceInfo: AdSourceConfig, info: AdInfo) : AdDisplayData(sourceInfo, info)

class AdNotInitializedEvent(sourceInfo: AdSourceConfig, info: AdInfo) : AdDisplayData(sourceInfo, info)

class AdNoMatchEvent(sourceInfo: AdSourceConfig, info: AdInfo) : AdDisplayData(sourceInfo, info)
