package actiontask

import kotlinx.coroutines.flow.Flow

/**
 * A source of one action list, opened as a cold flow of Loading and SuccessResult values.
 */
interface BackgroundSourceType {
    fun openFlow(): Flow<Any?>
}
