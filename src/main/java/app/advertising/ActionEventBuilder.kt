/*
 * Collects eight optional strings through setters and copies them into a new ActionEvent on build,
 * with pn set to 4. Setters only store values, so their order does not matter. The builder keeps
 * its values after build, so each later build gives a new event with the same fields.
 */
package app.advertising

import android.content.Context
import statistic.StatisticUploader

class ActionEventBuilder {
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

    fun setStatisticObject(statisticObject: String?) {
        this.statisticObject = statisticObject
    }

    fun setPosition(position: String?) {
        this.position = position
    }

    fun setEntrance(entrance: String?) {
        this.entrance = entrance
    }

    fun setResult(result: String?) {
        this.result = result
    }

    fun setTab(tab: String?) {
        this.tab = tab
    }

    fun setMark(mark: String?) {
        this.mark = mark
    }

    fun setRelativeObject(relativeObject: String?) {
        this.relativeObject = relativeObject
    }

    /**
     * Sets pn, reads the uploader and calls initialize() before any field is copied, and creates a
     * fresh event on each call.
     */
    fun build(context: Context): ActionEvent {
        val event = ActionEvent(context).apply {
            pn = 4
            // The value is read and discarded, so only the side effects of obtaining it matter
            // here.
            StatisticUploader.lazyInstance.value
            initialize()
            code = this@ActionEventBuilder.code
            statisticObject = this@ActionEventBuilder.statisticObject
            position = this@ActionEventBuilder.position
            entrance = this@ActionEventBuilder.entrance
            result = this@ActionEventBuilder.result
            tab = this@ActionEventBuilder.tab
            mark = this@ActionEventBuilder.mark
            relativeObject = this@ActionEventBuilder.relativeObject
        }
        return event
    }
}
