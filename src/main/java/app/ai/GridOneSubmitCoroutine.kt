/*
 * Sets slot one's prompt, emits a placeholder, then collects upload results.
 */
package app.ai

suspend fun AlleDorViewModel.submitGridOne(prompt: String) {
    firstAction.prompt = prompt
    firstTrigger.emit(PlaceholderState)
    inputState.loadFlowFor(firstAction).collect(UploadResultCollector(this, 1))
}
