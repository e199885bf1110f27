/*
 * Emits the given action on the view model's uiState and suspends for as long as emit does.
 */
package app.prinolia

import com.dorlevan.cam.main.action.PrinoLiaAction

suspend fun PrinoLiaViewModel.actionSendCoroutine(action: PrinoLiaAction) {
    uiState.emit(action)
}
