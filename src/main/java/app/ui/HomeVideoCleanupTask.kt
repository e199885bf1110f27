/*
 * Collects a video task's state flow, treating NoOpConstellationContinuation as success. On
 * success, task type 1 stores videoPath in loadingStates and type 2 stores imagePath in
 * resultStates, both keyed by action.type. It then emits snapshots of both maps. Any other value
 * deletes targetPath and, unless shouldDelay is true, retries homeVideoLoad after 5 seconds.
 */
package app.ui

import androidx.lifecycle.viewModelScope
import app.util.StateType
import app.util.NoOpConstellationContinuation
import java.io.File
import com.dorlevan.cam.main.action.HomeVideoAction
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * 视频任务结果收集：成功时按任务类型更新状态；否则删除目标文件，需要时 5 秒后重新加载
 */
class HomeVideoCleanupTask(
    val taskType: Int,
    val viewModel: ActionViewModel,
    val action: HomeVideoAction,
    val targetPath: String,
    val shouldDelay: Boolean
) : FlowCollector<StateType> {
    
    override suspend fun emit(value: StateType) {
        when (value) {
            is NoOpConstellationContinuation -> {
                // 根据任务类型记录状态
                if (taskType == 1) {
                    viewModel.loadingStates[action.type] = action.videoPath
                }
                if (taskType == 2) {
                    viewModel.resultStates[action.type] = action.imagePath
                }

                // Copying the maps keeps later changes to them out of the object already emitted.
                viewModel.actionState.emit(
                    DiscoverItemData(HashMap(viewModel.loadingStates), HashMap(viewModel.resultStates))
                )
            }
            else -> {
                // 删除目标文件
                File(targetPath).delete()

                if (shouldDelay) {
                    return
                }

                // Suspends this collector, so the flow's next value waits the full 5000 ms.
                delay(5000)

                // 重新加载视频
                viewModel.viewModelScope.launch {
                    // Reruns the load with the same task type and action, passing true as the
                    // final argument.
                    homeVideoLoad(taskType, action, viewModel, true)
                }
            }
        }
    }
}
