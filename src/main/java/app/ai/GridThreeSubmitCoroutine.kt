/*
 * Sets slot three's prompt, emits a placeholder, then collects its upload results.
 */
package app.ai

suspend fun AlleDorViewModel.submitGridThree(prompt: String) {
    thirdAction.prompt = prompt
    thirdTrigger.emit(PlaceholderState)
    inputState.loadFlowFor(thirdAction).collect(UploadResultCollector(this, 3))
}
