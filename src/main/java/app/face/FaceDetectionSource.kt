package app.face

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Face features of one RGB image: waits for the model-loaded flag from [modelLoaded] and emits the
 * detected FaceFeatures list (empty when the models are not loaded).
 */
class FaceDetectionSource(
    private val modelLoaded: Flow<Boolean>,
    private val pixels: ByteArray,
    private val width: Int,
    private val height: Int
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        modelLoaded.collect(FaceDetectionFlow(collector, pixels, width, height))
    }
}
