package app.filter

import app.filter.FilterNameUpdater.update
import kotlinx.coroutines.CoroutineScope

/**
 * Shows the filters of the chosen category: the name goes to nameFlow, whose collectors refill the
 * effect list and its highlight.
 */
class FilterTypeCoroutine(
    private val viewModel: FilterViewModel,
    private val type: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.update(type)
    }
}
