package app.constellation

import kotlinx.coroutines.CoroutineScope

import android.graphics.Bitmap

class SetBitmapACoroutine(private val viewModel: ConstellationViewModel, private val bitmap: Bitmap?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = invokeSuspend()

    suspend fun invokeSuspend() {
        // Only bitmap1 changes. A null bitmap is stored; other fields come from itemsFlow.value.
        val f = ConstellationState(viewModel.itemsFlow.value)
        f.bitmap1 = bitmap
        viewModel.itemsFlow.value = f
    }
}
