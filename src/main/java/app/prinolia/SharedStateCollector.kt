package app.prinolia

import com.dorlevan.cam.fragment.image_seg.PrinoLiaFragment

suspend fun PrinoLiaFragment.collectSharedState() {
    // Never returns on its own; cancel the calling coroutine to stop.
    sharedViewModel.state.collect(PrinoLiaCollector(this, 0))
}
