/*
 * Pushes the mask bitmap into maskFlow, then the crop uri into cropFlow, in that order.
 */
package app.hair

import android.graphics.Bitmap
import android.net.Uri

class BitmapSaveCoroutine(
    private val viewModel: HairViewModel,
    private val bitmap: Bitmap,
    private val uri: Uri
) {
    suspend fun save() {
        viewModel.maskFlow.emit(bitmap)
        viewModel.cropFlow.emit(uri)
    }
}
