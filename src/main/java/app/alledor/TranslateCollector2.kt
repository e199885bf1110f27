package app.alledor

import com.dorlevan.cam.shared.data.bean.TranslateBody
import kotlinx.coroutines.flow.FlowCollector
import app.remote.ApiClients

/**
 * Requests the translation of [text] and emits the response to the collector.
 * @param text  the text to translate
 */
class TranslateCollector2(private val text: String) {
    /**
     * A failing request throws out of invoke rather than being emitted; a successful response is
     * emitted unchanged.
     */
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        val api      = ApiClients.translateApi.value

        val request = TranslateBody(text)
        val response = api.translate(request)
        collector.emit(response)
    }
}
