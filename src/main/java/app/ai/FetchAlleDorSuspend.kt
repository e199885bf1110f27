/*
 * Builds a flow from UploadCollectorJob and sends its results to UploadResultCollector with
 * switchId 0.
 */
package app.ai

import kotlinx.coroutines.flow.flow

suspend fun AlleDorViewModel.fetchAiBeanSuspend() {
    val job = UploadCollectorJob(this)
    val builder = flow(job)
    builder.collect(UploadResultCollector(this, 0))
}
