/*
 * Stores ten optional strings and, on build, copies them into a new ExposureEvent with pn set to
 * 5. Unlike ActionEventBuilder, build makes no uploader read and no initialize() call. tab and
 * relativeObject have no setters, so they always arrive as null.
 */
package app.advertising

import android.content.Context

class ExposureEventBuilder {
    private var position: String? = null
    private var result: String? = null
    private var code: String? = null
    private var statisticObject: String? = null
    private var entrance: String? = null
    private var tab: String? = null
    private var mark: String? = null
    private var relativeObject: String? = null
    /**
     * abTestId and orderType belong only to this builder; neither ActionEventBuilder nor
     * EventBuilder carries them.
     */
    private var abTestId: String? = null
    private var orderType: String? = null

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

    fun setMark(mark: String?) {
        this.mark = mark
    }

    fun setAbTestId(abTestId: String?) {
        this.abTestId = abTestId
    }

    fun setOrderType(orderType: String?) {
        this.orderType = orderType
    }

    /**
     * Setter order does not matter because values are only copied here, and the builder keeps them
     * for later builds.
     */
    fun build(context: Context): ExposureEvent {
        val event = ExposureEvent(context).apply {
            pn = 5
            abTestId = this@ExposureEventBuilder.abTestId
            code = this@ExposureEventBuilder.code
            statisticObject = this@ExposureEventBuilder.statisticObject
            position = this@ExposureEventBuilder.position
            entrance = this@ExposureEventBuilder.entrance
            result = this@ExposureEventBuilder.result
            tab = this@ExposureEventBuilder.tab
            mark = this@ExposureEventBuilder.mark
            relativeObject = this@ExposureEventBuilder.relativeObject
            orderType = this@ExposureEventBuilder.orderType
        }
        return event
    }
}
