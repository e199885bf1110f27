/*
 * Turns each uri the flow emits into a video frame: it prepares the result fragment, reads a frame
 * from the result view model's pending source, passes a non-null bitmap to the record view model
 * and sends a navigation effect. A null uri only prepares the result.
 */
package app.lorvanex

import android.media.MediaMetadataRetriever
import android.net.Uri
import com.dorlevan.cam.R
import com.dorlevan.cam.fragment.animal_props.LorvaNexResultFragment
import kotlinx.coroutines.flow.FlowCollector

class FrameCollector(
    val fragment: LorvaNexResultFragment,
) : FlowCollector<Uri?> {

    override suspend fun emit(value: Uri?) {
        captureFrame(value)
    }

    suspend fun captureFrame(uri: Uri?) {
        fragment.prepareResult()
        uri?.let {
            val retriever = MediaMetadataRetriever()
            val bitmap = try {
                // The frame is read from the saved video's source file, not from the emitted uri.
                retriever.setDataSource(fragment.resultViewModel.pendingName)
                retriever.frameAtTime
            } finally {
                // Runs even when setDataSource throws, so the retriever is freed on failure too.
                retriever.release()
            }
            if (bitmap != null)
                fragment.recordViewModel.emitBitmap(bitmap)
            fragment.navigator.sendEffect(R.id.splash_array, null)
        }
    }
}
