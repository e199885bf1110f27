/*
 * Suspends while passing each event-channel value to a PrinoLiaCollector built with 3.
 */
package app.prinolia

import com.dorlevan.cam.fragment.image_seg.PrinoLiaFragment

suspend fun PrinoLiaFragment.collectEventChannel() {
    prinoLiaViewModel.eventChannel.collect(PrinoLiaCollector(this, 3))
}
