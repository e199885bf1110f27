package app.constellation

class SetTextCoroutine(private val viewModel: ConstellationViewModel, private val text: String) {
    suspend fun invokeSuspend() {
        // Only text1 is set. Other fields come from the state built from itemsFlow.b().
        val f = ConstellationState(viewModel.itemsFlow.b())
        f.text1 = text
        viewModel.itemsFlow.j(f)
    }
}
