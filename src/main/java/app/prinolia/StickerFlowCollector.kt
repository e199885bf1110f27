/*
 * Suspends while passing each sticker list to a PrinoLiaCollector built with 1.
 */
package app.prinolia

import com.dorlevan.cam.fragment.image_seg.PrinoLiaFragment

suspend fun PrinoLiaFragment.collectStickerFlow() {
    prinoLiaViewModel.stickerFlow.collect(PrinoLiaCollector(this, 1))
}
