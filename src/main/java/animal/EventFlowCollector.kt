/*
 * Feeds the view model's state flow into EventCollector and suspends until the flow ends or is
 * cancelled.
 */
package animal

import com.dorlevan.cam.fragment.animal.AnimalFragment

class EventFlowCollector(private val fragment: AnimalFragment) {

     suspend fun invokeSuspend() {
        fragment.animalViewModel. state.collect(
            EventCollector(fragment)
      )
    }
}
