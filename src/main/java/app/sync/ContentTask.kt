/*
 * Adapts each incoming value for the wrapped collector, with label choosing how the value is cast
 * and mapped. Label 1 loads a Uri into a Bitmap. Labels 2, 3 and 8 flatten, summarise or filter
 * lists of lists. Labels 4, 5, 9 and 10 turn ContentDTO or ModuleDTO content into action objects
 * inside SuccessResult. Label 6 builds one flow per child module, mapped through a nested label-9
 * ContentTask, and combines them. Any other label treats the value as a Flow and collects it into
 * the same collector.
 */
package app.sync

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import com.dorlevan.cam.main.action.AlleDorAction
import com.dorlevan.cam.main.action.BaseAction
import com.dorlevan.cam.main.action.FunnyFaceAction
import com.dorlevan.cam.main.action.HairAction
import com.dorlevan.cam.main.action.SwapAction
import com.dorlevan.cam.shared.data.bean.ContentDTO
import com.dorlevan.cam.shared.data.bean.ModuleDTO
import com.dorlevan.cam.main.action.ActionFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import app.task.ImageRepository
import result.Loading
import result.Result
import result.SuccessResult
import com.dorlevan.cam.main.action.ActionType
import app.util.appContext
import app.util.DrawableUtils
import coil.imageLoader
import coil.request.ImageRequest
import kotlinx.coroutines.flow.map
import result.valueOrNull

// Maps upstream values for several content flows; the label selects the mapping.
class ContentTask(
    @JvmField
    val collector: FlowCollector<Any?>,
    @JvmField
    val label: Int
) : FlowCollector<Any?> {
    /**
     * The cast in each branch must match what the upstream flow sends for that label; a mismatch
     * throws ClassCastException instead of emitting.
     */
    override suspend fun emit(value: Any?) {
        when (label) {
            1 -> {
                // The Uri cast sits outside runCatching, so a non-Uri value throws rather than
                // producing a null bitmap.
                val value: Uri = value as Uri
                var receiver: Bitmap? = null
                // Any failure while loading is swallowed and receiver stays null, so downstream
                // gets null instead of an exception. This includes a drawable that is missing or
                // is not a BitmapDrawable.
                runCatching {
                    val context = appContext()
                    val loader = context.imageLoader
                    val request = ImageRequest.Builder(context).apply {
                        data(value)
                        // Disabling hardware bitmaps makes Coil return a software bitmap whose
                        // pixels can be read afterwards.
                        allowHardware(false)
                    }.build()
                    receiver = (loader.execute(request).drawable as BitmapDrawable).bitmap
                }
                collector.emit(receiver)
            }

            // Concatenates the inner lists in order and skips null ones, so [[a, b], null, [c]]
            // gives [a, b, c].
            2 -> collector.emit(
                (value as List<List<Any?>?>).fold(mutableListOf<Any?>()) { acc, next ->
                    acc.apply {
                        next?.let { addAll(it) }
                    }
                }
            )

            3 -> {
                collector.emit(
                    (value as List<List<Any?>?>).fold(mutableListOf<String>(), { acc, next ->
                        acc.apply {
                            // Keeps one label per non-empty group, taken from the group's first
                            // element, which must be a HairAction. For example, [[h1, h2], [],
                            // [h3]] gives [h1.label, h3.label].
                            if (!next.isNullOrEmpty()) next.first().run { acc.add((this as HairAction).label) }
                        }
                    })
                )
            }

            // Content without contentInfoDTO is dropped, so the emitted list can be shorter than
            // the input.
            4 -> {
                collector.emit(
                    SuccessResult(
                        (value as List<ContentDTO>).fold(mutableListOf<BaseAction>()) { acc, next ->
                            acc.apply {
                                next.contentInfoDTO?.let {
                                    // The cast assumes the factory returns an AlleDorAction for
                                    // ACTION_AI_ART. A null videoUrl becomes an empty tip.
                                    val action = ActionFactory.createAction(ActionType.ACTION_AI_ART) as AlleDorAction
                                    action.key = it.mapId.toString()
                                    action.title = it.name
                                    action.description = it.downloadUrl
                                    action.resultPath = it.preview
                                    action.subtitle = it.image

                                    action.tip = it.videoUrl ?: ""
                                    action.locked = it.isVip
                                    add(action)
                                }
                            }
                        })
                )
            }

            5 -> {
                val contents = value as List<ContentDTO>
                // Loading goes out first, so within this one call the collector sees a loading
                // state before the list.
                collector.emit(Loading)
                // An empty contents list still yields one default FunnyFaceAction, so this label
                // never emits an empty list.
                collector.emit(
                    SuccessResult(
                        contents.fold(mutableListOf<FunnyFaceAction>()) { acc, next ->
                            acc.apply {
                                add(FunnyFaceAction().apply {
                                    // the content's id and name: the key lists match it by, its title
                                    key = next.contentInfoDTO?.mapId?.toString() ?: ""
                                    title = next.contentInfoDTO?.name ?: ""
                                    // A null otherMsg becomes the text "null" and, like any
                                    // unmatched text, leaves faceId and styleKey at the action's
                                    // defaults. Four of the cases also set a style key and
                                    // hasStyleKey.
                                    when (next.otherMsg.toString()) {
                                        "whiteman" -> {
                                            faceId = 10008
                                            styleKey = "3d35c935276243bc"
                                            hasStyleKey = true
                                        }

                                        "blackman" -> {
                                            faceId = 10004
                                            styleKey = "205ed8b4fb3a43fb"
                                            hasStyleKey = true
                                        }

                                        "19" -> faceId = 10019
                                        "21" -> faceId = 10021
                                        "22" -> faceId = 10022

                                        "india" -> {
                                            faceId = 10009
                                            styleKey = "cd51a2fb14ce4a59"
                                            hasStyleKey = true
                                        }

                                        "korea" -> {
                                            faceId = 10007
                                            styleKey = "48fff8e038cc4531"
                                            hasStyleKey = true
                                        }
                                    }
                                    // A missing contentInfoDTO, icon or preview gives empty icon
                                    // and result paths.
                                    // the style code, which the upload hands on as the request's image path
                                    label = faceId.toString()
                                    icon = next.contentInfoDTO?.icon ?: ""
                                    resultPath = next.contentInfoDTO?.preview ?: ""
                                    isRecentlyUsed = next.contentInfoDTO?.stype == 1
                                })
                            }
                        }.ifEmpty { mutableListOf<FunnyFaceAction>().apply { add(FunnyFaceAction()) } }
                    )
                )
            }

            6 -> {
                // A null module or null childModules leaves flows empty.
                val flows = mutableListOf<Flow<Any?>>()
                (value as ModuleDTO?)?.childModules?.forEach { child ->
                    // the child module's hair actions (its module mapped as in label 9)
                    val source = flow<Any?> { ImageRepository.moduleFlow(child.moduleId).collect(ContentTask(this, 9)) }
                        .map { (it as Result).valueOrNull() }
                    // combine waits until every child flow has emitted once. It then emits the
                    // list of each child's latest unwrapped value, in child order, whenever any
                    // child emits again.
                    flows.add(flow { emitAll(source) })
                }
                // combine the content flows of all child modules
                collectFlow(combine(*flows.toTypedArray()) { it.toList() }, collector)
            }

            8 -> {
                collector.emit(
                    SuccessResult(
                        (value as List<List<BaseAction>?>).fold(
                            (mutableListOf<BaseAction>()),
                            { result, actions ->
                                result.apply {
                                    // Keeps only visible actions, in order, and skips null groups;
                                    // every element must be a HairAction. For example, [[a
                                    // visible, b hidden], null, [c visible]] gives [a, c].
                                    actions?.run { this.forEach { if ((it as HairAction).visible) result.add(it) } }
                                }
                            })
                    )
                )
            }

            9 -> {
                // A null module or null moduleContent still emits SuccessResult with an empty
                // list.
                collector.emit(SuccessResult((value as ModuleDTO?)?.run {
                    moduleContent?.fold(
                        mutableListOf<HairAction>(),
                        { acc, next ->
                            acc.apply {
                                // Content without otherMsg is skipped. For example,
                                // "style:3|function:1" gives id 3 and visible true, while a
                                // missing style gives 0 and a non-numeric style makes toInt throw.
                                next.otherMsg?.let { otherMsg ->
                                    val style = paramOf(otherMsg, "style", "0").toInt()
                                    val function = paramOf(otherMsg, "function", "0") == "1"
                                    add(HairAction().apply {
                                        key = next.contentInfoDTO?.mapId?.toString() ?: ""
                                        title = next.contentInfoDTO?.name ?: ""
                                        // Label 3 reads this label from the first action of each
                                        // group.
                                        label = this@run.moduleName
                                        id = style
                                        visible = function
                                        icon = next.contentInfoDTO?.icon ?: ""
                                        resultPath = next.contentInfoDTO?.icon ?: ""
                                        // chargetype 0 and stype 1 set adjustable and
                                        // isRecentlyUsed; a missing contentInfoDTO makes both
                                        // false.
                                        adjustable = next.contentInfoDTO?.chargetype == 0
                                        isRecentlyUsed = next.contentInfoDTO?.stype == 1
                                    })
                                }
                            }
                        })
                } ?: mutableListOf<HairAction>()))
            }

            // The second '|' field, with "code:" removed, becomes key3, and content is kept only
            // if that is non-empty. For example, "x|code:42" gives "42", while "x" and "x|code:"
            // are dropped.
            10 -> collector.emit(
                SuccessResult(
                    (value as List<ContentDTO>).fold(mutableListOf<SwapAction>()) { acc, next ->
                        acc.apply {
                            (next.otherMsg?.split("|")?.getOrNull(1)?.replace("code:", "") ?: "")
                                .let { code ->
                                    if (code.isNotEmpty()) {
                                        add((ActionFactory.createAction(ActionType.ACTION_SWAP) as SwapAction).apply {
                                            key3 = code
                                            key = next.contentInfoDTO?.mapId?.toString() ?: ""
                                            title = next.contentInfoDTO?.name ?: ""
                                            // With no preview, neither iconIndex nor resultPath is
                                            // set. Remote content uses the preview as its
                                            // resultPath.
                                            next.contentInfoDTO?.preview?.let { preview ->
                                                if (next.local) {
                                                    // local previews are drawable names; 2131231266 is the fallback drawable
                                                    iconIndex = next.contentInfoDTO?.preview
                                                        ?.let { with(DrawableUtils) { it.drawableId } } ?: 2131231266
                                                } else {
                                                    resultPath = preview
                                                }
                                            }
                                            isRecentlyUsed = next.contentInfoDTO?.stype == 1
                                        })
                                    }
                                }
                        }
                    })
            )


            else -> collectFlow(value as Flow<Any?>, collector)
        }
    }

    /**
     * The value of key in a content's otherMsg parameters ("style:2|function:1", as label 10 reads
     * "x|code:42"; '&' and '=' are taken too), or defaultValue when the key is absent or empty.
     */
    private fun paramOf(params: String, key: String, defaultValue: String): String {
        // Pairs are split at their first ':' or '=' only, and the first pair whose key matches and
        // whose value is non-empty wins. For example, ("style:|style:2", "style", "0") skips the
        // empty pair and returns "2".
        for (pair in params.split('|', '&')) {
            val parts = pair.split(':', '=', limit = 2)
            if (parts.size > 1 && parts[0].trim() == key && parts[1].isNotEmpty()) {
                return parts[1].trim()
            }
        }
        return defaultValue
    }

    /**
     * Suspends until the given flow completes, forwarding every value it emits to the collector.
     */
    private suspend fun collectFlow(flow: Flow<Any?>, collector: FlowCollector<Any?>) =
        flow.collect(collector)
}
