/*
 * Suspend function object that emits the given bitmap into renderEvents, which feeds the view
 * model's renderedBitmap state.
 */
package app.hair

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope

class HairBitmapEmitter(
    private val viewModel: HairViewModel,
    private val bitmap: Bitmap
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.renderEvents.emit(bitmap)
    }
}
