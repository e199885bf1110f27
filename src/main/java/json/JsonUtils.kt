package json

import app.task.DispatchRunnable
import app.util3.StatisticEntry
import org.json.JSONObject
import statistic.StatisticUploader

/**
 * Reporter of free-form JSON events (purchase events, sub-page clicks, debug lines): each event
 * becomes one statistic entry and goes out with the statistic uploads. Dropped, like the other
 * statistics, while the uploader is not initialized.
 */
class JsonUtils private constructor() {

    fun sendEvent(params: Map<*, *>) = report(JSONObject(params))

    fun saveMap(params: Map<*, *>) = report(JSONObject(params))

    fun append(text: String) = report(JSONObject().put("text", text))

    fun append(params: Map<*, *>) = report(JSONObject(params))

    private fun report(data: JSONObject) {
        val entry = StatisticEntry().apply {
            this.data = data.toString()
            immediate = true
        }
        val uploader = StatisticUploader.lazyInstance.value
        if (uploader.initialized.get()) {
            uploader.executorService.submit(DispatchRunnable(entry))
        }
    }

    companion object {
        private val instance = JsonUtils()

        @JvmStatic
        fun getInstance(): JsonUtils = instance
    }
}
