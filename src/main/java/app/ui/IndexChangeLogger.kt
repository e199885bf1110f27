package app.ui

class IndexChangeLogger(private val index: Int, private val viewModel: ImageEditViewModel) {
    suspend operator fun invoke() {
        // -1 keeps the current selection but still emits a render request.
        if (index != -1) {
            viewModel.pendingIndex =viewModel.selectedIndex
            viewModel.selectedIndex =index
        }
        // The message itself is unused; building it emits the render request.
        "changeTo $index, lastIndex =${viewModel.pendingIndex}${viewModel.refreshTrigger.emit(Unit)}"
    }
}
