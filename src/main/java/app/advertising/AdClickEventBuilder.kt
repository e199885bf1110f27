/*
 * Holds four optional strings and, on build, copies them into a new AdClickEvent with pn set to 2.
 * Unlike ActionEventBuilder and EventBuilder, it makes no initialize() call.
 */
package app.advertising

import android.content.Context

class AdClickEventBuilder {
    private var analyticsKey: String? = null
    private var detail: String? = null
    private var agent: String? = null
    private var referer: String? = null

    fun setAnalyticsKey(analyticsKey: String?) {
        this.analyticsKey = analyticsKey
    }

    fun setDetail(detail: String?) {
        this.detail = detail
    }

    fun setAgent(agent: String?) {
        this.agent = agent
    }

    fun setReferer(referer: String?) {
        this.referer = referer
    }

    /**
     * Unset fields stay null in the event, and the builder is not cleared, so repeated builds
     * reuse the same values.
     */
    fun build(context: Context): AdClickEvent {
        val result = AdClickEvent(context).apply {
            pn = 2
            detail = this@AdClickEventBuilder.detail
            agent = this@AdClickEventBuilder.agent
            analyticsKey = this@AdClickEventBuilder.analyticsKey
            referer = this@AdClickEventBuilder.referer
        }
        return result
    }
}
