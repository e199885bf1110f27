package app.constellation

import kotlinx.coroutines.CoroutineScope

class SetTextCoroutine(private val viewModel: ConstellationViewModel, private val text: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = invokeSuspend()

    suspend fun invokeSuspend() {
        // Only text1 is set. Other fields come from the state built from itemsFlow.value.
        val f = ConstellationState(viewModel.itemsFlow.value)
        f.text1 = text
        viewModel.itemsFlow.value = f
    }
}
