/*
 * Suspends while it runs an EditFragmentInitCoroutine for the edit fragment each time the host
 * fragment's lifecycle reaches the given state. repeatOnLifecycle cancels that block when the
 * lifecycle drops below the state and starts it again when the lifecycle returns.
 */
package ui.edit

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dorlevan.cam.fragment.edit.EditFragment
import kotlinx.coroutines.CoroutineScope

 class RepeatOnLifecycleSuspend(
     private val fragment: Fragment,
     private val state: Lifecycle.State,
     private val editFragment: EditFragment
 ) {
    suspend fun invoke() {
        fragment.lifecycle.repeatOnLifecycle(state) {
            @Suppress("UNCHECKED_CAST")
            (EditFragmentInitCoroutine(editFragment, null) as suspend CoroutineScope.() -> Unit).invoke(this)
        }
    }
}
