package app.filter

import app.ui.ImageEditViewModel
import com.dorlevan.cam.fragment.filter2.Filter2Fragment
import kotlinx.coroutines.CoroutineScope

/**
 * Collects the image flow of the edit view model into [Filter2UiUpdater].
 */
class Filter2StateCollector(val fragment: Filter2Fragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Each bitmap is shown and a null one finishes the activity. This call suspends for as
        // long as the flow keeps emitting.
        val flow = (fragment.saveViewModel as ImageEditViewModel).uriDerivedFlow
        val collector = Filter2UiUpdater(fragment, 0)
        flow.collect(collector)
    }
}
