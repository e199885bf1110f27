/*
 * Builds and collects the pipeline that uploads the hair image and passes its results to
 * ResultCollector. A cold flow reads maskFlow, cropFlow and reloadState each time it is collected.
 * A stored reload value is sent again as a success; otherwise the mask size and the crop uri
 * describe an upload whose results are passed on, and each success is also sent to reloadEvents.
 * That flow is joined with itemsState through HairImageSuspend, and build suspends for as long as
 * the joined flow is collected.
 */
package app.hair

import com.dorlevan.cam.shared.data.bean.AliUploadInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import result.ErrorResult
import result.Result
import result.SuccessResult

class UploadFlowBuilder(private val viewModel: HairViewModel) {

    suspend fun build(scope: CoroutineScope) {
        val imageUploadFlow = flow<Any?> {
            with(viewModel) {
                val bmp = maskFlow.value

                val uploadPath = cropFlow.value

                // A non-null reloadState takes priority, so no new upload starts even when the
                // mask and crop are set.
                if (null != reloadState.value) {
                    this@flow.emit(SuccessResult(data = reloadState.value))
                } else if (null != bmp && null != uploadPath) {
                    val info = AliUploadInfo(
                        bmp.width,
                        bmp.height,
                        1,
                        fileUri = uploadPath
                    )
                    val uploadFlow = lock.loadFlowFor(info)
                    val awsFlow = uploadFlow.onEach { result ->
                        if (result is SuccessResult) {
                            val awsUploadInfo = result.data as AliUploadInfo
                            reloadEvents.emit(awsUploadInfo)
                        }
                    }
                    // emitAll passes on each value of the upload flow in order.
                    this@flow.emitAll(awsFlow)
                } else {
                    // Reached when either the mask or the crop uri is missing, and a single error
                    // is emitted.
                    val result =
                        ErrorResult(exception = Exception("origin bitmap is null"))
                    this@flow.emit(result)
                }
            }
        }
        val flowCollectBlock = HairImageSuspend(1, viewModel)
        // combineTransform waits until both the upload flow and itemsState have emitted, then
        // reruns HairImageSuspend on each new value from either.
        val flowBuilder = combineTransform(
            imageUploadFlow,
            viewModel.itemsState
        ) { state, list -> flowCollectBlock.forward(this, state as Result?, list) }
        val flowCollector = ResultCollector(viewModel = viewModel, uploadFlow = scope)
        flowBuilder.collect(flowCollector)
    }
}
