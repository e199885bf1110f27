/*
 * Suspends while passing each UI state to a PrinoLiaCollector built with 2.
 */
package app.prinolia

import com.dorlevan.cam.fragment.image_seg.PrinoLiaFragment

suspend fun PrinoLiaFragment.collectUiState() {
    prinoLiaViewModel.uiStateFlow.collect(PrinoLiaCollector(this, 2))
}
