/*
 * Hands the bitmap to the action view model's emitBitmap and suspends until that call returns.
 */
package animal

import android.graphics.Bitmap
import com.dorlevan.cam.fragment.animal.AnimalFragment

class FaceDetectTask(
    private val fragment: AnimalFragment,
    private val bitmap: Bitmap
) {

     suspend fun invokeSuspend() {
        fragment.actionViewModel.emitBitmap(bitmap)

    }
}
