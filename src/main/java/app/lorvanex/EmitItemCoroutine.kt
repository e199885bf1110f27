package app.lorvanex

class EmitItemCoroutine(
    val viewModel: LorvaNexViewModel,
    val item: RecordState
) {
    suspend operator fun invoke() {
        // A RecordState equal to the current value is not re-delivered to collectors.
        viewModel.propsState.emit(item)
    }
}
