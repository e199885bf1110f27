package app.constellation

class SetSubtitleCoroutine(private val viewModel: ConstellationViewModel, private val text: String?) {
    suspend fun invokeSuspend() {
        // A null text is stored as is. Other fields come from itemsFlow.b().
        val f = ConstellationState(viewModel.itemsFlow.b())
        f.text2 = text
        viewModel.itemsFlow.j(f)
    }

}
