/*
 * Turns ad lifecycle callbacks into advertisement statistics that are sent right away. onStart,
 * onResume and onDestroy each send a request record whose result is the bracketed list from
 * buildStatisticParams, then pass the same statistic to reportEvent. reportEvent maps event names
 * to AdEventType and keeps load times in requestTimes, keyed by response id: a load stores the
 * time and a later show of the same response removes it and reports a second, timed event through
 * CachedShowAd. onAdRevenue sends a separate revenue record that carries the paid amount and
 * currency.
 */
package app.ads2

import android.os.SystemClock
import app.ads3.AdLifecycleListener
import app.ads.api.AdStatistic
import app.ads3.AdType
import app.advertising.AdvertisementEventData
import app.advertising.AdvertisementRequestData
import app.revenue.RevenueEntrance
import app.statistic.StatisticEvent
import app.util.appContext
import java.util.Locale

/**
 * Reports ad lifecycle and revenue statistics.
 */
class AdStatisticsReporter : AdLifecycleListener {

    // elapsed realtime at which each ad was loaded, keyed by response id
    private val requestTimes = mutableMapOf<String, Long>()

    override fun onAdRevenue(statistic: StatisticEvent) {

        val paid = statistic.paidValue
        // Nothing is sent when there is no paid value or it has no ad value.
        if (paid != null && paid.adValue != null) {
            val context = appContext()
            val currency = paid.currencyCode ?: "USD"
            // Micros become units with six decimals, for example 1_500_000 gives "1.500000" and a
            // mark of "id#<adId>#1.500000:USD" when the currency code is null.
            val nominalValue = paid.valueMicros?.let {
                String.format(Locale.ENGLISH, "%.6f", it / 1_000_000f)
            } ?: "0"

            // Null or empty parts turn into the literal "null", so a null entrance with result
            // "ok" gives the position "null_ok".
            val entrance = statistic.entrance?.takeIf { it.isNotEmpty() } ?: "null"
            val result = statistic.result?.takeIf { it.isNotEmpty() } ?: "null"
            val position = entrance + "_" + result

            val adType = statistic.adType

            val data = AdvertisementEventData(context)
                .setEntrance(RevenueEntrance.get())
                .setMark("id#" + statistic.adId + "#" + nominalValue + ":" + currency)
                .setAdType(toAdTypeCode(adType))
                .setRelativeObject(statistic.adId)
                .setPosition(position)
                .setEventType(adType.network.code)
                .setStatisticObject("f_ad_revenue")
                .setResult(nominalValue + ":" + currency)
                .getAdvertisementData(context)

            data.send()
        }
    }

    override fun onStart(statistic: StatisticEvent) {

        val abTestId = statistic.abTestId?.takeIf { it.isNotEmpty() } ?: "null"
        val entrance = statistic.entrance?.takeIf { it.isNotEmpty() } ?: "null"
        val result = statistic.result
        val resultName = result?.takeIf { it.isNotEmpty() } ?: "null"

        // Built once and sent as the record's result, for example
        // "(abTid:null,adType:3,er:null,ct:120ms,bvc:107,cvc:114,avc:...)".
        val params = buildStatisticParams(statistic)

        val data = AdvertisementRequestData(appContext())
            .setMark(abTestId)
            .setEntrance(entrance)
            .setIf(result)
            .setEventType(statistic.adType.network.code)
            .setStatisticObject(statistic.eventName)
            .setCurrentObjectValue(entrance + "_" + resultName)
            .setResult(params)
            .setRelativeObject(statistic.adId)
            .getAdvertisementData(appContext())

        data.send()
        reportEvent(statistic)
    }

    override fun onResume(statistic: StatisticEvent) {

        val abTestId = statistic.abTestId?.takeIf { it.isNotEmpty() } ?: "null"
        val entrance = statistic.entrance?.takeIf { it.isNotEmpty() } ?: "null"
        val resultName = statistic.result?.takeIf { it.isNotEmpty() } ?: "null"

        val params = buildStatisticParams(statistic)

        val data = AdvertisementRequestData(appContext())
            .setRelativeObject(statistic.adId)
            .setMark(abTestId)
            .setEntrance(entrance)
            .setIf(resultName)
            .setCurrentObjectValue(entrance + "_" + resultName)
            .setEventType(statistic.adType.network.code)
            .setStatisticObject(statistic.eventName)
            .setResult(params)
            .getAdvertisementData(appContext())

        data.send()
        reportEvent(statistic)
    }

    override fun onDestroy(statistic: StatisticEvent) {

        val abTestId = statistic.abTestId?.takeIf { it.isNotEmpty() } ?: "null"
        val entrance = statistic.entrance?.takeIf { it.isNotEmpty() } ?: "null"
        val resultName = statistic.result?.takeIf { it.isNotEmpty() } ?: "null"

        val params = buildStatisticParams(statistic)

        val data = AdvertisementRequestData(appContext())
            .setMark(abTestId)
            .setEntrance(entrance)
            .setEventType(statistic.adType.network.code)
            .setIf(resultName)
            .setCurrentObjectValue(entrance + "_" + resultName)
            .setStatisticObject(statistic.eventName)
            .setResult(params)
            .setRelativeObject(statistic.adId)
            .getAdvertisementData(appContext())

        data.send()
        reportEvent(statistic)
    }

    /**
     * Reports an ad event; a shown ad whose load time is known is reported
     * once more with the time from load to show.
     */
    fun reportEvent(x: AdStatistic) {

        // Event names with no mapping return before anything is sent or stored.
        val eventType = when (x.getEventName()) {
            "gg_d" -> AdEventType.f_ad_d
            "gg_t" -> AdEventType.f_ad_c
            "gg_c" -> AdEventType.f_ad_q
            "f_ad_time" -> AdEventType.f_ad_time
            "gg_r" -> AdEventType.f_ad_r
            "gg_s" -> AdEventType.f_ad_f
            else -> null
        } ?: return

        val start = when (eventType) {
            // The load time is kept only when the paid value carries a response id; without one,
            // the later show of that ad gets no timed event.
            AdEventType.f_ad_d -> {
                val id = x.getPaidValue()?.adResponseInfo?.responseId
                if (id != null) {
                    requestTimes[id] = SystemClock.elapsedRealtime()
                }

                null
            }
            AdEventType.f_ad_q -> {
                // remove makes sure each stored load is timed at most once; a show with no stored
                // load yields null and no second event.
                val start = x.getPaidValue()?.adResponseInfo?.responseId?.let { requestTimes.remove(it) }
                if (start != null) CachedShowAd(
                    x, SystemClock.elapsedRealtime() - start
                ) else null
            }
            else -> null
        }

        val context = appContext()

        val entrance = x.getEntrance()?.takeIf { it.isNotEmpty() } ?: "null"
        val result = x.getResult()?.takeIf { it.isNotEmpty() } ?: "null"

        val position = entrance + "_" + result

        // The duration goes out only for the timed event built from a CachedShowAd, as
        // milliseconds turned into seconds, for example 2500 becomes "2.5".
        val duration = if (eventType == AdEventType.f_ad_time) {
            val cached = x as? CachedShowAd
            cached?.let { (it.duration / 1000f).toString() } ?: ""
        } else {
            ""
        }

        val paid = x.getPaidValue()
        val id = if (paid != null) {
            val currency = paid.currencyCode ?: "USD"
            val nominalValue = paid.valueMicros?.let {
                String.format(Locale.ENGLISH, "%.6f", it / 1_000_000f)
            } ?: "0"
            "id#" + x.getAdId() + "#" + nominalValue + ":" + currency
        } else {
            "id#" + x.getAdId()
        }

        // the event types at ordinals 5 and 6 are sent without entrance, ad type and position
        val entrance2 = if (eventType.ordinal == 5 || eventType.ordinal == 6) {
            ""
        } else entrance
        val adTypeValue = if (eventType.ordinal == 5 || eventType.ordinal == 6) {
            ""
        } else {
            toAdTypeCode(x.getAdType())
        }
        val position2 =
            if (eventType.ordinal == 5 || eventType.ordinal == 6) "" else position

        val data = AdvertisementEventData(context)
            .setEntrance(entrance2)
            .setAdType(adTypeValue)
            .setPosition(position2)
            .setStatisticObject(eventType.code)
            .setResult(duration)
            .setEventType(x.getAdType().network.code)
            .setRelativeObject(x.getAdId())
            .setMark(id)
            .getAdvertisementData(context)

        data.send()

        // The timed event is sent after the show event; the recursion stops there because a
        // CachedShowAd resolves to f_ad_time, whose start is always null.
        if (start != null) {
            reportEvent(start)
        }
    }

    companion object {

        /**
         * Set by AdFacade.setup to the reporter it places in the config.
         */
        @JvmField
        var instance: AdLifecycleListener? = null

        @JvmStatic
        fun toAdTypeCode(adType: AdType): String {
            // Several ordinals share one code, for example ordinals 2 and 7 both give "3"; any
            // ordinal not listed gives an empty string.
            return when (adType.ordinal) {
                0, 5, 10, 14, 18, 23 -> "2"
                1, 6, 11, 15, 19 -> "1"
                2, 7, 8, 12, 16, 20 -> "3"
                3, 9, 13, 17, 21 -> "4"
                4, 22 -> "8"
                else -> ""
            }
        }

        /**
         * Builds the custom info, formatted as "(key:value,key:value,...)".
         */
        @JvmStatic
        fun buildStatisticParams(statistic: StatisticEvent): String {

            // mutableMapOf keeps insertion order, so the keys always come out as abTid, adType,
            // er, ct, bvc, cvc, avc.
            val map = mutableMapOf<String, String>()

            val abTestId = statistic.abTestId?.takeIf { it.isNotEmpty() } ?: "null"
            map["abTid"] = abTestId

            val adTypeCode = statistic.adType.code.toString()
            map["adType"] = adTypeCode

            val adResultCode = statistic.error?.takeIf { it.isNotEmpty() } ?: "null"
            map["er"] = adResultCode

            // The cost time gets an "ms" suffix, for example 120 becomes "120ms".
            map["ct"] = "${statistic.costTime}ms"

            // base and GPS code version codes
            map["bvc"] = "107"

            map["cvc"] = "114"

            val adBaseVersion = statistic.getAdmobsVersion()

            map["avc"] = adBaseVersion

            val buffer2 = StringBuilder()

            var index = 0

            for ((key, value) in map.entries) {

                // The bracket opens on the first entry and closes on the last, with commas in
                // between; the map always holds seven distinct keys, so the string is never empty.
                if (index == 0) buffer2.append("(")

                buffer2.append(key)
                buffer2.append(":")
                buffer2.append(value)

                if (index == map.size - 1) buffer2.append(")") else buffer2.append(",")

                index++
            }

            return buffer2.toString()
        }
    }
}
