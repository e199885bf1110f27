/*
 * Calls layoutCaves on the drawer view, then runs a DrawerRefreshTask on the main dispatcher and
 * suspends until it finishes; ResetPuzzleCoroutine wraps this call as a coroutine body invoked
 * with a scope.
 */
package app.prinolia

import com.dorlevan.cam.widget.puzzle.PuzzleDrawerView
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun resetPuzzleCoroutine(drawerView: PuzzleDrawerView) {
    // layoutCaves runs in the caller's context, before the switch to the main thread.
    drawerView.layoutCaves()
    @Suppress("UNCHECKED_CAST")
    withContext(Dispatchers.Main, DrawerRefreshTask(drawerView, null) as suspend CoroutineScope.() -> Unit)
}

/**
 * Coroutine body that lays the puzzle out again after a new image is set.
 */
class ResetPuzzleCoroutine(
    private val drawerView: PuzzleDrawerView,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        resetPuzzleCoroutine(drawerView)
    }
}
