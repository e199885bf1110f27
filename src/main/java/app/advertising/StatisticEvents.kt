/*
 * Every class here extends AdEventBase, EventRecord through ActionEvent. The caller fills the
 * mutable fields, and createRequest packs them into a JSONObject under short keys before passing
 * it to entryOf. org.json removes a key when put is given null, so fields left unset are missing
 * from the JSON rather than sent as null.
 */
package app.advertising

import android.content.Context
import app.util3.StatisticEntry
import org.json.JSONObject

/**
 * The ad statistic rows (pn 3), each sent as one statistic entry holding its fields as JSON.
 */
class AdvertisementData(context: Context) : AdEventBase(context) {
    var mark: String? = null
    var relativeObject: String? = null
    var entrance: String? = null
    var adType: String? = null
    var statisticObject: String? = null
    var position: String? = null
    var result: String? = null
    /**
     * A non-null Int, so "et" is always written, as 0 when the caller never sets it.
     */
    var eventType: Int = 0
    var ifValue: String? = null
    var currentObjectValue: String? = null

    /**
     * Keys are abbreviations, e.g. relativeObject under "ro" and currentObjectValue under "cov";
     * renaming a key changes what is sent.
     */
    override fun createRequest(): StatisticEntry = entryOf(
        JSONObject().put("mark", mark).put("ro", relativeObject).put("en", entrance).put("at", adType)
            .put("so", statisticObject).put("po", position).put("re", result).put("et", eventType)
            .put("if", ifValue).put("cov", currentObjectValue)
    )
}

/**
 * An action statistic (pn 4).
 */
open class ActionEvent(context: Context) : AdEventBase(context) {
    var code: String? = null
    var statisticObject: String? = null
    var position: String? = null
    var entrance: String? = null
    var result: String? = null
    var tab: String? = null
    var mark: String? = null
    var relativeObject: String? = null

    override fun createRequest(): StatisticEntry = entryOf(
        JSONObject().put("co", code).put("so", statisticObject).put("po", position).put("en", entrance)
            .put("re", result).put("tab", tab).put("mark", mark).put("ro", relativeObject)
    )
}

/**
 * An event statistic (pn 6); same fields and row as an action.
 */
class EventRecord(context: Context) : ActionEvent(context)

/**
 * An exposure statistic (pn 5) with its A/B test and order type.
 */
class ExposureEvent(context: Context) : AdEventBase(context) {
    var abTestId: String? = null
    var code: String? = null
    var statisticObject: String? = null
    var position: String? = null
    var entrance: String? = null
    var result: String? = null
    var tab: String? = null
    var mark: String? = null
    var relativeObject: String? = null
    var orderType: String? = null

    /**
     * Uses the same keys as an action row, plus "ab" for the A/B test id and "ot" for the order
     * type.
     */
    override fun createRequest(): StatisticEntry = entryOf(
        JSONObject().put("ab", abTestId).put("co", code).put("so", statisticObject).put("po", position)
            .put("en", entrance).put("re", result).put("tab", tab).put("mark", mark).put("ro", relativeObject)
            .put("ot", orderType)
    )
}

/**
 * An ad click statistic (pn 2).
 */
class AdClickEvent(context: Context) : AdEventBase(context) {
    var detail: String? = null
    var agent: String? = null
    var analyticsKey: String? = null
    var referer: String? = null

    /**
     * Click rows share no key with the other rows; they carry only de, ag, ak and rf.
     */
    override fun createRequest(): StatisticEntry = entryOf(
        JSONObject().put("de", detail).put("ag", agent).put("ak", analyticsKey).put("rf", referer)
    )
}
