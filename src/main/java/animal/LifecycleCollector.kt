/*
 * Runs AnimalStartAction each time the fragment's view lifecycle reaches the given state and
 * cancels it when the lifecycle drops below that state. invokeSuspend suspends until that
 * lifecycle is destroyed.
 */
package animal

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dorlevan.cam.fragment.animal.AnimalFragment

class LifecycleCollector(
    private val fragment: Fragment,
    private val owner: Lifecycle.State,
    private val animalFragment: AnimalFragment
) {
     suspend fun invokeSuspend() {

        fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(
            owner
        ) {
            AnimalStartAction(animalFragment, null).invoke(this, null)
        }
    }
}
