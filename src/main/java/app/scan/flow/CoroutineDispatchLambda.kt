package app.scan.flow

import actiontask.ResourceFetcher
import com.dorlevan.cam.fragment.hair.HairFragment
import com.dorlevan.cam.main.action.HomeVideoAction
import com.dorlevan.cam.shared.data.bean.ContentDTO
import com.dorlevan.cam.utils.PathData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import result.Loading
import result.SuccessResult
import java.io.File

/**
 * One collector for several flows, picked by kind: 4 forwards each value to the collector, 5
 * passes the hair screen's shared events to the fragment, 6 turns a module's
 * content list into the home video actions.
 */
class CoroutineDispatchLambda(
    private val target: Any?,
    private val owner: Any?,
    private val kind: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            4 -> {
                @Suppress("UNCHECKED_CAST")
                (target as FlowCollector<Any?>).emit(value)
            }

            5 -> (owner as HairFragment).onSharedEvent(target as CoroutineScope, value)

            else -> {
                @Suppress("UNCHECKED_CAST")
                val collector = target as FlowCollector<Any?>
                val source = owner as ResourceFetcher
                collector.emit(Loading)
                val actions = ArrayList<HomeVideoAction>()
                (value as List<ContentDTO>).forEach { content ->
                    val info = content.contentInfoDTO ?: return@forEach
                    actions.add(HomeVideoAction().apply {
                        key = info.mapId.toString()
                        name = info.name
                        type = content.otherMsg ?: ""
                        videoKey = info.videoUrl
                        imageKey = info.preview
                        // Cached copies live in the video cache folder under the remote names.
                        if (source.useCache) {
                            videoPath = if (videoKey.isEmpty()) "" else
                                PathData.cachePath + File.separator + File(videoKey).name
                            imagePath = if (imageKey.isEmpty()) "" else
                                PathData.cachePath + File.separator + File(imageKey).name
                        }
                        isRecentlyUsed = info.stype == 1
                    })
                }
                collector.emit(SuccessResult(actions))
            }
        }
    }
}
