package app.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each upstream BaseAction to its source flow and forwards all of that flow's items
 * downstream.
 */
suspend fun collectFlowInto(
    flow: Flow<Any?>,
    viewModel: ImageEditViewModel,
    collector: FlowCollector<Any?>
) {
    val upstream: Flow<Any?> = flow
    upstream.collect(UploadCollector(collector, viewModel, 0))
}
