package app.hair

import com.dorlevan.cam.main.action.BaseAction
import kotlinx.coroutines.CoroutineScope

/**
 * Runs one picked hair action: it becomes the selection, then the picture is uploaded (once)
 * and the hair request runs on it.
 */
class HairActionHandler(
    private val viewModel: HairViewModel,
    private val action: BaseAction,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.selectedAction.emit(action)
        UploadFlowBuilder(viewModel).build(scope)
    }
}
