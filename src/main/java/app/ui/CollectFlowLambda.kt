package app.ui

import androidx.lifecycle.viewModelScope
import com.dorlevan.cam.main.action.HomeVideoAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import result.valueOrNull

/**
 * Collects the home video list. Each list is passed on, and each of its HomeVideoAction items
 * starts loading its video (mode 1) and its image (mode 2).
 */
fun ActionViewModel.collectFlowLambda(
    flow: Flow<Any?>,
): Flow<Any?> = flow {
    flow.collect { value ->
        val list = (value as result.Result?).valueOrNull() as List<*>? ?: emptyList<Any?>()
        for (item in list) {
            if (item is HomeVideoAction) {
                viewModelScope.launch { homeVideoLoad(1, item, this@collectFlowLambda, false) }
                viewModelScope.launch { homeVideoLoad(2, item, this@collectFlowLambda, false) }
            }
        }
        emit(list)
    }
}
