/*
 * Sets slot two's prompt, emits a placeholder, then collects its upload results.
 */
package app.ai

suspend fun AlleDorViewModel.submitGridTwo(prompt: String) {
    secondAction.prompt = prompt
    secondTrigger.emit(PlaceholderState)
    inputState.loadFlowFor(secondAction).collect(UploadResultCollector(this, 2))
}
