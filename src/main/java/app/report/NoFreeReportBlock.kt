package app.report

import app.advertising.ActionEventBuilder
import app.util.appContext
import kotlinx.coroutines.CoroutineScope

/**
 * Sends a paid (no free trial) subscription, with its revenue, sku and scene, to the app's
 * statistics service.
 */
class NoFreeReportBlock(private val params: Map<String?, Any?>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val builder = ActionEventBuilder()
        builder.setCode("af_purchase_nofree")
        builder.setStatisticObject(params["sku"]?.toString())
        builder.setPosition(params["scene"]?.toString())
        builder.setResult(params["af_revenue"]?.toString())
        builder.setMark(params["af_content_id"]?.toString())
        builder.build(appContext()).send()
    }
}
