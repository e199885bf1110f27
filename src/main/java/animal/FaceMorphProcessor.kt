/*
 * Runs face detection on a bitmap, waits for the result on the view model's detect channel, then
 * streams the resulting face morphs into the view model's state. The detector's listeners and this
 * coroutine meet only through that channel: success passes the faces to a dispatch lambda, and
 * failure sends null. A null result ends in the empty state.
 */
package animal

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import com.dorlevan.cam.fragment.animal.FaceMorph
import com.dorlevan.cam.fragment.animal.FaceMorphing
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import app.util.contentResolver
import com.google.mlkit.vision.common.InputImage
import app.lambda.DispatchLambda

class FaceMorphProcessor(
    private val bitmap: Bitmap,
    private val owner: AnimalViewModel,
) {
    suspend operator fun invoke() {
        val morphing = FaceMorphing.instance
        val channel = owner.detectChannel
        // The source may also be given as a content Uri or a file path.
        val data: Any = bitmap
        // data is always the bitmap here, so the Bitmap branch is taken; the other branches would
        // decode a content Uri or a file path.
        val image = when (data) {
            is Bitmap -> data
            is Uri -> MediaStore.Images.Media.getBitmap(contentResolver, data)
            is String -> BitmapFactory.decodeFile(data)
            else -> throw IllegalStateException("no support data")
        }
        morphing.faceDetector.process(InputImage.fromBitmap(image, 0))
            .addOnSuccessListener { faces -> DispatchLambda(channel, image, 5).invoke(faces) }
            .addOnFailureListener { channel.trySend(null) }
        // Suspends until one of the listeners sends to the channel, so the morph flow starts only
        // after detection finishes.
        val result = owner.detectChannel.receive()
        owner.animalInfo = result?.animalInfo
        Log.e(owner.TAG, "morphFace: ${owner.animalInfo?.getNameText()} ${owner.animalInfo?.getCharacterText()}")
        when (result) {
            null -> owner.mutableState.emit(EmptyState)
            else -> {
                val faceMorphing = FaceMorphing.instance
                val faceBitmap = result.bitmap
                // Each emitted morph goes to the collector, and any exception from the task is
                // caught and turned into the empty state.
                flow<FaceMorph> { FaceMorphTask(faceMorphing, result, faceBitmap).invokeSuspend(this) }
                    .onEach { FaceMorphCollector(owner)(it) }
                    .catch { owner.mutableState.emit(EmptyState) }
                    .collect()
            }
        }
    }
}
