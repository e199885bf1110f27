package app.constellation

import kotlinx.coroutines.CoroutineScope

class SetSubtitleCoroutine(private val viewModel: ConstellationViewModel, private val text: String?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = invokeSuspend()

    suspend fun invokeSuspend() {
        // A null text is stored as is. Other fields come from itemsFlow.value.
        val f = ConstellationState(viewModel.itemsFlow.value)
        f.text2 = text
        viewModel.itemsFlow.value = f
    }

}
