/*
 * After a 100 ms delay, crops the bitmap through FaceMorphing using the first detected face's box,
 * then shows the result on the main thread through BeforeImageLoader.
 */
package animal

import android.graphics.Bitmap
import android.graphics.RectF
import android.util.Log
import com.dorlevan.cam.fragment.animal.AnimalFragment
import com.dorlevan.cam.fragment.animal.FaceMorphing
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import com.google.mlkit.vision.face.Face

class ViewCreatedHandler(
    private val fragment: AnimalFragment,
    private val bitmap: Bitmap
) {

    suspend fun invokeSuspend() {
        delay(100)

        // Null when no face was found; the first element is cast to an ML Kit Face, so any other
        // type throws.
        val rectInBitmap = fragment.actionViewModel.actionList.takeIf { !it.isEmpty() }?.let { RectF((it.first() as Face).boundingBox) }
        Log.e(fragment.tagName, "onViewCreated: $rectInBitmap")
        FaceMorphing. lazyDetector.value
        val cropped = FaceMorphing.instance.cropFace(bitmap, rectInBitmap)

        withContext(Dispatchers.Main) {
            BeforeImageLoader(fragment, cropped).invokeSuspend()
        }
    }
}
