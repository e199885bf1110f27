/*
 * Adapts each incoming value for the wrapped collector, with label choosing how the value is cast
 * and mapped. Label 0 emits the value held by a c_2 result and throws for the other cases handled.
 * Labels 11 to 14 read single preferences with defaults, and label 7 converts a Result through
 * StateConverter. Labels 4, 5, 9 and 10 build action lists inside SuccessResult, and label 6
 * combines one ModuleRequest flow per child module. Any other label collects the incoming value as
 * a Flow into the same collector.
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
import converter.StateConverter
import app.consent.ActionFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import modules.ModuleRequest
import prefs.PreferenceKeys
import app.task.ImageRepository
import result.Loading
import result.Result
import result.SuccessResult
import types.ActionType
import app.util.AppExtensionsKt
import utils.ResourceUtils

// Maps upstream values for several content flows; the label selects the mapping.
class ContentTask(
    @JvmField
    val collector: FlowCollector<Any?>,
    @JvmField
    val label: Int
) : FlowCollector<Any?> {
    /**
     * Each branch casts value to what its label expects; a mismatch throws ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        when (label) {
            0 -> {
                // k_2 and j_2 rethrow the Throwable in their a, ending collection with that error.
                // Only c_2 passes a value on.
                when (val result = value as m0) {
                    is k_2 -> throw result.a
                    is j_2 -> throw result.a
                    is c_2 -> collector.emit(result.a)
                    is n0_2 -> throw IllegalStateException(
                        "This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542".toString()
                    )
                }
            }

            1 -> {
                // The Uri cast is outside runCatching, so a wrong type throws instead of yielding
                // null.
                val value: Uri = value as Uri
                var receiver: Bitmap? = null
                // Any failure inside is swallowed and receiver stays null, so downstream gets
                // null. This includes a result that is not a BitmapDrawable.
                runCatching {
                    val context = AppExtensionsKt.appContext()
                    val loader = i3.a_2.C(context)
                    val request = s3.g_2(context).apply {
                        c = value
                        q = false
                    }.a()
                    receiver = (loader.c(request).a() as BitmapDrawable).bitmap
                }
                collector.emit(receiver)
            }

            // Concatenates non-null inner lists in order, so [[a], null, [b, c]] gives [a, b, c].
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
                            // Takes the label of each non-empty group's first element, which must
                            // be a HairAction. For example, [[h1, h2], []] gives [h1.label].
                            if (!next.isNullOrEmpty()) next.first().run { acc.add((this as HairAction).label) }
                        }
                    })
                )
            }

            4 -> {
                collector.emit(
                    SuccessResult(
                        (value as List<ContentDTO>).fold(mutableListOf<BaseAction>()) { acc, next ->
                            acc.apply {
                                // Entries without contentInfoDTO are dropped. The cast assumes
                                // ACTION_AI_ART creates an AlleDorAction.
                                next.contentInfoDTO?.let {
                                    val action = ActionFactory.create(ActionType.ACTION_AI_ART) as AlleDorAction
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
                // Loading is emitted before the list within the same call.
                collector.emit(Loading)
                // An empty input still yields a single default FunnyFaceAction, never an empty
                // list.
                collector.emit(
                    SuccessResult(
                        contents.fold(mutableListOf<FunnyFaceAction>()) { acc, next ->
                            acc.apply {
                                add(FunnyFaceAction().apply {
                                    // A null otherMsg becomes "null" and, like any unmatched text,
                                    // leaves styleCode and styleKey at their defaults. Only the
                                    // four named cases set hasStyleKey.
                                    when (next.otherMsg.toString()) {
                                        "whiteman" -> {
                                            styleCode = 10008
                                            styleKey = "3d35c935276243bc"
                                            hasStyleKey = true
                                        }

                                        "blackman" -> {
                                            styleCode = 10004
                                            styleKey = "205ed8b4fb3a43fb"
                                            hasStyleKey = true
                                        }

                                        "19" -> styleCode = 10019
                                        "21" -> styleCode = 10021
                                        "22" -> styleCode = 10022

                                        "india" -> {
                                            styleCode = 10009
                                            styleKey = "cd51a2fb14ce4a59"
                                            hasStyleKey = true
                                        }

                                        "korea" -> {
                                            styleCode = 10007
                                            styleKey = "48fff8e038cc4531"
                                            hasStyleKey = true
                                        }
                                    }
                                    // A missing contentInfoDTO, icon or preview gives empty icon
                                    // and result paths.
                                    icon = next.contentInfoDTO?.icon ?: ""
                                    resultPath = next.contentInfoDTO?.preview ?: ""
                                    // stype 1 marks the action as recently used; a missing
                                    // contentInfoDTO gives false.
                                    isRecentlyUsed = next.contentInfoDTO?.stype == 1
                                })
                            }
                        }.ifEmpty { mutableListOf<FunnyFaceAction>().apply { add(FunnyFaceAction()) } }
                    )
                )
            }

            6 -> {
                val flows = mutableListOf<Flow<Any?>>()
                (value as ModuleDTO?)?.childModules?.forEach { child ->
                    val source = ModuleRequest(child.moduleId).asFlow()
                    // The outer flow collects source only when combine collects it. combine then
                    // re-emits the full list of latest values, in child order, after every child
                    // has emitted once.
                    flows.add(flow { emitAll(source) })
                }
                // combine the content flows of all child modules
                collectFlow(combine(*flows.toTypedArray()) { it.toList() }, collector)
            }

            7 -> collector.emit(StateConverter.convert(value as Result<*>))
            8 -> {
                collector.emit(
                    SuccessResult(
                        (value as List<List<BaseAction>?>).fold(
                            (mutableListOf<BaseAction>()),
                            { result, actions ->
                                result.apply {
                                    // Keeps visible actions in order and skips null groups. Every
                                    // element must be a HairAction, so [[a visible, b hidden]]
                                    // gives [a].
                                    actions?.run { this.forEach { if ((it as HairAction).visible) result.add(it) } }
                                }
                            })
                    )
                )
            }

            9 -> {
                // A null module or null moduleContent still emits SuccessResult with an empty
                // list.
                collector.emit(SuccessResult<MutableList<HairAction>>((value as ModuleDTO?)?.run {
                    moduleContent?.fold(
                        mutableListOf<HairAction>(),
                        { acc, next ->
                            acc.apply {
                                // Content without otherMsg is skipped. A non-numeric style makes
                                // toInt throw, and only function "1" makes the action visible.
                                next.otherMsg?.let { otherMsg ->
                                    val style = ImageRepository.getParam(otherMsg, "style", "0").toInt()
                                    val function = ImageRepository.getParam(otherMsg, "function", "0") == "1"
                                    add(HairAction().apply {
                                        label = this@run.moduleName
                                        id = style
                                        visible = function
                                        icon = next.contentInfoDTO?.icon ?: ""
                                        // Both icon and resultPath come from the content's icon.
                                        resultPath = next.contentInfoDTO?.icon ?: ""
                                        // chargetype 0 makes the action adjustable; a missing
                                        // contentInfoDTO gives false.
                                        adjustable = next.contentInfoDTO?.chargetype == 0
                                        isRecentlyUsed = next.contentInfoDTO?.stype == 1
                                    })
                                }
                            }
                        })
                } ?: mutableListOf()))
            }

            // The second '|' field, with "code:" removed, becomes key3, and content is kept only
            // when it is non-empty. For example, "x|code:7" gives "7", while "x" is dropped.
            10 -> collector.emit(
                SuccessResult(
                    (value as List<ContentDTO>).fold(mutableListOf<SwapAction>()) { acc, next ->
                        acc.apply {
                            (next.otherMsg?.split("|")?.getOrNull(1)?.replace("code:", "") ?: "")
                                .let { code ->
                                    if (code.isNotEmpty()) {
                                        add((ActionFactory.create(ActionType.ACTION_SWAP) as SwapAction).apply {
                                            key3 = code
                                            // With no preview, neither defaultIcon nor resultPath
                                            // is set. Remote content uses the preview as its
                                            // resultPath.
                                            next.contentInfoDTO?.preview?.let { preview ->
                                                if (next.local) {
                                                    // local previews are drawable names; 2131231266 is the fallback drawable
                                                    defaultIcon = next.contentInfoDTO?.preview
                                                        ?.let { ResourceUtils.getDrawableId(it) } ?: 2131231266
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


            // A null read falls back to an empty string for labels 11 and 12. A stored value of
            // another type makes the cast throw.
            11 -> collector.emit((value as q1.g_2).b(PreferenceKeys.nameKey) as String? ?: "")
            12 -> collector.emit((value as q1.g_2).b(PreferenceKeys.valueKey) as String? ?: "")
            // A null read falls back to true for labels 13 and 14.
            13 -> collector.emit((value as q1.g_2).b(PreferenceKeys.flagKey) as Boolean? ?: true)
            14 -> collector.emit((value as q1.g_2).b(PreferenceKeys.toggleKey) as Boolean? ?: true)

            else -> collectFlow(value as Flow<Any?>, collector)
        }
    }

    /**
     * Suspends until the given flow completes, forwarding all its values to the collector.
     */
    private suspend fun collectFlow(flow: Flow<Any?>, collector: FlowCollector<Any?>) =
        flow.collect(collector)
}
