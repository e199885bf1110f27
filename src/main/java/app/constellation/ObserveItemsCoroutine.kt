package app.constellation

class ObserveItemsCoroutine(
    private val viewModel: ConstellationViewModel
) {
    suspend fun invokeSuspend() {
        // Emitted lists go to ConstellationListCollector, which rebuilds the view model's lists.
        val emitter = EmitFallbackResultCoroutine(viewModel)
        val flow = oj.d_2.l(yi.h_2(emitter), vi.m0.b)
        flow.c(ConstellationListCollector(viewModel))
    }
}
