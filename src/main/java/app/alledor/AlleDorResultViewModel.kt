package app.alledor

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** The AI-art result screen's state, each one handled once by the screen (observeResultState). */
class AlleDorResultViewModel : ViewModel() {
    val uiStateFlow = MutableSharedFlow<AlleDorImageResultUiState>(extraBufferCapacity = 8)
    val uiState: SharedFlow<AlleDorImageResultUiState> = uiStateFlow
}
