/*
 * Prepares an action for generation and then starts it. The action first takes the view model's
 * current scale, and generate then runs with the caller's path. When the action already carries a
 * config it is used as is; otherwise one is resolved before generating.
 */
package app.alledor

import com.dorlevan.cam.main.action.AlleDorAction
import com.dorlevan.cam.utils.PathData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class LoadAiConfig(
    private val viewModel: AlleDorViewModel,
    private val action: AlleDorAction,
    private val path: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        action.imageScale = viewModel.scale.value
        val config = action.config
        if (config != null) {
            val hasConfig = config != null
            if (hasConfig) {
                viewModel.generate(action, path)
                return
            }
            // Drop the stale config and remove its cached archive.
            action.config = null
            val cachePath = PathData.AI_CACHE_PATH
            val fileName = action.description.takeIf { it.endsWith(".zip") }
                ?.let { it.substringAfterLast("/") } ?: ""
            File(cachePath, fileName).delete()
        }
        // Resolution runs on the IO dispatcher and this call suspends until it returns, so
        // generate sees the new config.
        action.config = withContext(Dispatchers.IO) { viewModel.resolveActionConfig(action) }
        viewModel.generate(action, path)
    }
}
