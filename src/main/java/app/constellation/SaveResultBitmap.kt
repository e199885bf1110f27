/*
 * Stores the result bitmap in the edit model, saves it, then navigates; a null bitmap throws
 * first.
 */
package app.constellation

import android.graphics.Bitmap
import com.dorlevan.cam.fragment.constellation.ConstellationResultFragment

suspend fun ConstellationResultFragment.saveResultBitmap(bitmap: Bitmap?) {
    editModel.emitBitmap(bitmap!!)
    editModel.save()
    animationParam.value.navigate(2131297116, null)
}
