/*
 * Collects the action view model's uriDerivedFlow with AnimalResultHandler and argument 0,
 * suspending while the flow stays active.
 */
package animal

import com.dorlevan.cam.fragment.animal.AnimalFragment

class StateCollector(
    private val fragment: AnimalFragment
) {

     suspend fun invokeSuspend() {
        fragment.actionViewModel.uriDerivedFlow.collect(
            AnimalResultHandler(fragment, 0)
        )
    }
}
