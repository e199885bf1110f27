/*
 * Collects the result view model's uri flow with a FrameCollector, suspending while that flow
 * keeps emitting.
 */
package app.lorvanex

import com.dorlevan.cam.fragment.animal_props.LorvaNexResultFragment

class FrameLoadCoroutine(
    val fragment: LorvaNexResultFragment,
) {

    suspend operator fun invoke() {
        val flow = fragment.resultViewModel.resultUriFlow
        val collector = FrameCollector(fragment)
        flow.collect(collector)
    }
}
