/*
 * Queues a PuzzleUpdateTask for path, with flag 0, on the drawer view and returns without waiting.
 */
package app.prinolia

import com.dorlevan.cam.fragment.image_seg.PrinoLiaFragment

suspend fun showPuzzleCoroutine(fragment: PrinoLiaFragment, path: String) {
    val drawerView = fragment.binding!!.puzzleDrawerView
    drawerView.post(PuzzleUpdateTask(path, drawerView, fragment, 0))
}
