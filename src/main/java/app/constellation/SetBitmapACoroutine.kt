package app.constellation

import android.graphics.Bitmap

class SetBitmapACoroutine(private val viewModel: ConstellationViewModel, private val bitmap: Bitmap?) {
    suspend fun invokeSuspend() {
        // Only bitmap1 changes. A null bitmap is stored; other fields come from itemsFlow.b().
        val f = ConstellationState(viewModel.itemsFlow.b())
        f.bitmap1 = bitmap
        viewModel.itemsFlow.j(f)
    }
}
