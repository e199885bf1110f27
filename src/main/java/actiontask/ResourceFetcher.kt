package actiontask

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.task.ImageRepository

class ResourceFetcher(
    val id: String, val useCache: Boolean
) : BackgroundSourceType {

    override fun openFlow(): Flow<Any?> {
        // The repository is queried when openFlow runs, not when the returned flow is collected.
        val source = ImageRepository.fetch(id)
        return flow<Any?>(
            FetchFlowBlock(
                source,
                this
            )::invoke
        )
    }
}
