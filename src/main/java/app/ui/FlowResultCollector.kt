/*
 * Passes every input value to an ImageUploadCollector wrapping output, suspending until input
 * completes.
 */
package app.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

suspend fun ImageEditViewModel.flowResultCollector(
    input: Flow<Any?>,
    output: FlowCollector<Any?>,
) {
    input.collect(ImageUploadCollector(output, this))
}
