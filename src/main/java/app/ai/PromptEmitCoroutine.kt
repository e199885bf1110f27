/*
 * Wraps the prompt in EmptyMessageState and emits it on firstTrigger.
 */
package app.ai

suspend fun AlleDorViewModel.emitPrompt(prompt: String) {
    firstTrigger.emit(EmptyMessageState(prompt))
}
