/*
 * Collects the view model's effects flow with AnimalResultHandler, passing 1 where StateCollector
 * passes 0.
 */
package animal

import com.dorlevan.cam.fragment.animal.AnimalFragment

class FlowCollectorTask(private val fragment: AnimalFragment) {
    suspend fun invokeSuspend() {
        fragment.animalViewModel.effects.collect(
            AnimalResultHandler(fragment, 1)
      )
    }
}
