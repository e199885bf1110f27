package app.ads

import com.google.gson.annotations.SerializedName

/**
 * One placement's ad config: mode 1 shows ads; the caps (cooldown after start, daily limit,
 * "HH:mm-HH:mm" windows separated by "/", minutes between shows and between requests) and the
 * ad sources to try in order.
 */
class AdSourceConfig {
    @SerializedName("position")
    val position: String? = null

    @SerializedName("mode")
    val mode: Int = 0

    @SerializedName("cooldownMinutes")
    val cooldownMinutes: Long? = null

    @SerializedName("dailyLimit")
    val dailyLimit: Int? = null

    @SerializedName("timeRanges")
    val timeRanges: String? = null

    @SerializedName("intervalMinutes")
    val intervalMinutes: Long? = null

    @SerializedName("requestIntervalMinutes")
    val requestIntervalMinutes: Long? = null

    @SerializedName("adList")
    val adList: List<AdUnitConfig>? = null

    /**
     * One ad source: its unit id and AdType code (e.g. 100 AdMob interstitial).
     */
    class AdUnitConfig {
        @SerializedName("adUnitId")
        val adUnitId: String? = null

        @SerializedName("adType")
        val adType: Int = 0
    }
}
