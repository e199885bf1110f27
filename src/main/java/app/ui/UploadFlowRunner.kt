/*
 * Collects the upload flow, passing each image through an UploadCollector2 that forwards results
 * to the given collector.
 */
package app.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UploadFlowRunner(private val uploadFlow: Flow<ImageData?>, private val viewModel: ImageEditViewModel) {
    suspend operator fun invoke(flow: FlowCollector<Any?>) {
        uploadFlow.collect(UploadCollector2((flow), (viewModel)))
    }
}
