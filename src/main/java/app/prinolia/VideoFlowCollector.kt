/*
 * Suspends while passing each shared result value to a PrinoLiaCollector built with 4.
 */
package app.prinolia

import com.dorlevan.cam.fragment.image_seg.PrinoLiaFragment

suspend fun PrinoLiaFragment.collectVideoFlow() {
    sharedViewModel.resultStateFlow.collect(PrinoLiaCollector(this, 4))
}
