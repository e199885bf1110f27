package app.lorvanex

class EmitItemCoroutine(
    val viewModel: LorvaNexViewModel,
    val item: PropsItem
) {
    suspend operator fun invoke() {
        // A PropsItem equal to the current value is not re-delivered to collectors.
        viewModel.propsState.emit(item)
    }
}
