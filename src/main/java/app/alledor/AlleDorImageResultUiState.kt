package app.alledor

/**
 * What the AI-art result screen shows next (observeResultState): an ad before generating, the
 * mail page for a report, the loading state with its progress, too few credits for the cost, an
 * error, or the picture (generated, or by an action).
 */
sealed class AlleDorImageResultUiState {
    object GenerateShowAds : AlleDorImageResultUiState()
    class NavigateToEmail(val email: String) : AlleDorImageResultUiState()
    class Loading(val isLoading: Boolean, val progress: Int) : AlleDorImageResultUiState()
    class InsufficientCredits(val cost: Int) : AlleDorImageResultUiState()
    class Error(val errorInfo: ErrorInfo) : AlleDorImageResultUiState()
    object Success : AlleDorImageResultUiState()
    object SuccessByAction : AlleDorImageResultUiState()
}
