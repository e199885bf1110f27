/*
 * Collects model-ready flags. For each flag, it sends the downstream collector either the features
 * FaceApp detects in the stored pixels or, when the model isn't ready, an empty list.
 */
package app.face

import com.velvotec.FaceApp
import kotlinx.coroutines.flow.FlowCollector

class FaceDetectionFlow(
    private val downstream: FlowCollector<Any?>,
    private val pixels: ByteArray,
    private val width: Int,
    private val height: Int
) : FlowCollector<Boolean> {

    override suspend fun emit(canDetect: Boolean) {
        val detectionResult = if (canDetect) {
            val ref = FaceApp.detectFeatures(pixels, width, height)

            ref.toList()
        } else {
            emptyList()
        }

        downstream.emit(detectionResult)
    }
}
