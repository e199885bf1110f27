/*
 * Gathers event fields and copies them into a new EventRecord on build, with pn set to 6, after
 * reading the uploader and calling initialize(). Only code, position, tab and relativeObject have
 * plain setters, and entrance can be set only to "cam_sub". As a result, result, statisticObject
 * and mark always reach the record as null.
 */
package app.advertising

import android.content.Context
import android.text.TextUtils
import statistic.StatisticUploader

class EventBuilder {
    private var position: String? = null
    private var result: String? = null
    private var code: String? = null
    private var statisticObject: String? = null
    private var entrance: String? = null
    private var tab: String? = null
    private var mark: String? = null
    private var relativeObject: String? = null

    fun setCode(code: String?) {
        this.code = code
    }

    fun setEntranceCamSub() {
        entrance = "cam_sub"
    }

    fun setPosition(position: String?) {
        this.position = position
    }

    fun setTab(tab: String?) {
        this.tab = tab
    }

    fun setRelativeObject(relativeObject: String?) {
        this.relativeObject = relativeObject
    }

    /**
     * The builder keeps its values after build, so a second build gives another record with the
     * same fields.
     */
    fun build(context: Context): EventRecord {
        val record = EventRecord(context).apply {
            pn = 6
            StatisticUploader.lazyInstance.value
            initialize()
            code = this@EventBuilder.code
            statisticObject = this@EventBuilder.statisticObject
            position = this@EventBuilder.position
            // Without an entrance of its own the event is sent with none.
            entrance = if (TextUtils.isEmpty(this@EventBuilder.entrance)) {
                // Read and discarded, so only the side effects of obtaining it matter.
                StatisticUploader.lazyInstance.value
                null
            } else this@EventBuilder.entrance
            result = this@EventBuilder.result
            tab = this@EventBuilder.tab
            mark = this@EventBuilder.mark
            relativeObject = this@EventBuilder.relativeObject
        }
        return record
    }
}
