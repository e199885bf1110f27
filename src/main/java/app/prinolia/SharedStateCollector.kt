package app.prinolia

import com.dorlevan.cam.fragment.image_seg.PrinoLiaFragment
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

suspend fun PrinoLiaFragment.collectSharedState() = coroutineScope {
    // Never returns on its own; cancel the calling coroutine to stop. Collecting the state runs
    // the upload and the cut-out request; its failure messages are shown.
    launch { sharedViewModel.state.collect() }
    sharedViewModel.eventChannel.receiveAsFlow().collect(PrinoLiaCollector(this@collectSharedState, 0))
}
