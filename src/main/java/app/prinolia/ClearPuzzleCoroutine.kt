package app.prinolia

import com.dorlevan.cam.widget.puzzle.PuzzleDrawerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun clearPuzzleCoroutine(drawerView: PuzzleDrawerView) {
    // layoutCaves runs on the caller's dispatcher. Only drawerUpdateTask is switched to Main.
    drawerView.layoutCaves()
    withContext(Dispatchers.Main) {
        drawerUpdateTask(drawerView)
    }
}
