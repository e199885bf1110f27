/*
 * On any error, pushes the loading state into the view model's state without inspecting the error
 * itself.
 */
package app.face

import animal.AnimalViewModel
import animal.LoadingState
import kotlinx.coroutines.flow.FlowCollector

class FaceRetryCoroutine(private val viewModel: AnimalViewModel) {

    suspend fun FlowCollector<Boolean>.handleError(e: Throwable) {
        viewModel.mutableState.emit(LoadingState.INSTANCE)
    }
}
