package app.constellation

import kotlinx.coroutines.CoroutineScope

import android.graphics.Bitmap

class SetBitmapBCoroutine(private val viewModel: ConstellationViewModel, private val bitmap: Bitmap?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = invokeSuspend()

    suspend fun invokeSuspend() {
        // Only bitmap2 changes. A null bitmap is stored; other fields come from itemsFlow.value.
        val f = ConstellationState(viewModel.itemsFlow.value)
        f.bitmap2 = bitmap
        viewModel.itemsFlow.value = f
    }
}
