/*
 * Collects resultViewModel.uiState and routes each state to the fragment handler for its kind,
 * while Success and SuccessByAction do nothing. It suspends while collecting, so it returns only
 * when the flow completes or the coroutine is cancelled.
 */
package app.alledor

import com.dorlevan.cam.fragment.ai_art.AlleDorResultFragment

suspend fun AlleDorResultFragment.observeResultState() {
    resultViewModel.uiState.collect { uiState ->
        when (uiState) {
            is AlleDorImageResultUiState.GenerateShowAds -> showGenerateAds(uiState)
            is AlleDorImageResultUiState.NavigateToEmail -> navigateToEmail(uiState.email)
            is AlleDorImageResultUiState.Loading -> showLoadingView(uiState.isLoading, uiState.progress)
            is AlleDorImageResultUiState.InsufficientCredits -> handleInsufficientCredits(uiState.cost)
            is AlleDorImageResultUiState.Error -> showErrorDialog(uiState.errorInfo)
            is AlleDorImageResultUiState.Success -> Unit
            is AlleDorImageResultUiState.SuccessByAction -> Unit
        }
    }
}
