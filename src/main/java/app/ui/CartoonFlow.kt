/*
 * Turns an edit request into results for the image editor, and a cached template JSON plus a
 * content list into cartoon template actions. The bitmap path emits the view model's cached result
 * when there is one. Otherwise it emits an error for a missing bitmap, or the upload flow with its
 * failures handled by AliUploadCollector. The template path emits Loading, then the action list
 * built from the parsed cache or from one built-in template. Only after that does it refresh the
 * cache from the network, when the cache is not valid for an eight-hour window, so callers see
 * data before any fetch.
 */
package app.ui

import android.graphics.Bitmap
import androidx.datastore.preferences.core.edit
import com.google.gson.Gson
import com.dorlevan.cam.main.action.BaseAction
import com.dorlevan.cam.main.action.CartoonAction
import com.dorlevan.cam.shared.data.bean.AliUploadInfo
import com.dorlevan.cam.shared.data.bean.CartoonTemplateBean
import com.dorlevan.cam.shared.data.bean.CartoonTemplateBody
import com.dorlevan.cam.shared.data.bean.CartoonTemplateDTO
import com.dorlevan.cam.shared.data.bean.ContentDTO
import app.remote.ApiClients
import app.consent.DataStoreHolder
import app.topics.CacheEntry
import app.util.appContext
import com.dorlevan.cam.main.action.ActionFactory
import com.dorlevan.cam.main.action.ActionType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import java.util.concurrent.TimeUnit
import result.ErrorResult
import result.Loading
import result.SuccessResult

/**
 * Two entry points. One uploads the source bitmap unless a cached result already exists. The other
 * builds the cartoon template actions and refreshes their cache.
 * The second reads no view model, so the action lists (ActionListSource) run it with none.
 */
class CartoonFlow(private val viewModel: ImageEditViewModel?) {
    suspend operator fun invoke(collector: FlowCollector<Any>, bitmap: Bitmap?) {
        // A non-null cachedResultFlow skips the upload; the bitmap is only checked when an upload
        // is needed.
        if (viewModel!!.cachedResultFlow.value == null) {
            if (bitmap == null) {
                collector.emit(ErrorResult(Exception("origin bitmap is null")))
                return
            }
            // The bitmap's width and height and the view model's current uri describe the upload,
            // and the uri's string form is passed to upload as well.
            val aliUploadInfo = AliUploadInfo(
                bitmap.width, bitmap.height, 1, fileUri = viewModel.uriFlow.value,
            )
            val uploadFlow = viewModel.uploadInfoRepository.upload(aliUploadInfo, viewModel.uriFlow.value.toString())
            // Upstream exceptions are handed to AliUploadCollector, built with the view model,
            // instead of ending the caller's flow.
            collector.emitAll(uploadFlow.catch(AliUploadCollector(viewModel, null)))
        } else {
            collector.emit(SuccessResult(viewModel.cachedResultFlow.value))
        }
    }

    suspend operator fun invoke(collector: FlowCollector<Any>, string: String, contentList: List<ContentDTO>) {
        collector.emit(Loading)
        var loaded: CartoonTemplateBean? = null
        try {
            // A malformed or empty string leaves loaded null, which selects the fallback template
            // below and also forces the network refresh.
            loaded = Gson().fromJson(string, CartoonTemplateBean::class.java)
        } catch (_: Throwable) {

        }

        // An empty template list is treated like a missing one, so the action list built below
        // always has at least one entry.
        val templateList = loaded?.cartoon_templates?.takeIf { it.isNotEmpty() } ?: arrayListOf(
            CartoonTemplateDTO(
                "3709",
                "cartoon1",
                null,
                "http://osscdn.example/resource/default/20220614/1655176204551.jpg?height=1200&width=800",
                "0"
            )
        )
        val tidList = arrayListOf<String>()
        // For example, otherMsg "ID3709" with stype 1 adds "3709"; every "ID" substring is
        // removed. Entries with another or null stype are skipped, and a null otherMsg with stype
        // 1 adds an empty id.
        for (contentDTO in contentList) {
            val id = contentDTO.otherMsg ?: ""
            val template = id.replace("ID", "")
            val stype = contentDTO.contentInfoDTO?.stype
            if (stype == 1) {
                tidList.add(template)
            }
        }
        val data = arrayListOf<BaseAction>()
        for (templateDTO in templateList) {
            val action = ActionFactory.createAction(ActionType.ACTION_CARTOON_MODULE) as CartoonAction
            action.template = templateDTO
            // The template's id is the key lists match it by, its name the card's title.
            action.key = templateDTO.template_id
            action.title = templateDTO.template_name ?: ""
            // Templates whose id appears in the collected content ids are flagged as recently
            // used; others keep the action's default.
            if (tidList.contains(templateDTO.template_id)) {
                action.isRecentlyUsed = true
            }
            data.add(action)
        }

        // Emitted before the refresh, so the list shows without waiting for the network.
        collector.emit(SuccessResult(data))
        // Returns when isCacheValid reports true for 8 hours (28,800,000 ms) against the current
        // time; a null or unparsable cache always falls through to the fetch.
        if (loaded?.isCacheValid( TimeUnit.HOURS.toMillis(8), System.currentTimeMillis())==true) return

        val cartoonTemplateBody = CartoonTemplateBody(100423)
        // A failed request yields null, and the method then ends without touching the stored
        // cache.
        val body = try {
            ApiClients.translateApi.value.fetchCartoonTemplate(cartoonTemplateBody)
        } catch (e: Exception) {
            null
        }
        if (body != null) {
            try {
                // Stamps the fetch time so later validity checks measure age from this fetch; the
                // refreshed templates only reach a later call, not the list already emitted.
                body.cache_time = System.currentTimeMillis()
                val cacheStore = DataStoreHolder.getRepository(appContext())
                val json = Gson().toJson(body)
                cacheStore.dataStore.edit(CacheEntry(json, null))
            } catch (e: Exception) {
            }
        }
    }

}
