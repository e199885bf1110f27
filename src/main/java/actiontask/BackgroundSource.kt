/*
 * Builds a cold flow of background actions: module data for the id comes from ImageRepository and
 * passes through BackgroundFlowLoader, carrying this source's bgType.
 */
package actiontask

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.task.ImageRepository

class BackgroundSource(val bgType: String, private val id: String) : BackgroundSourceType {

    override fun openFlow(): Flow<Any?> {
        val moduleFlow = ImageRepository.moduleFlow(id)
        return flow {
            BackgroundFlowLoader(moduleFlow, this@BackgroundSource)
                .invoke(this@flow)
        }
    }
}
