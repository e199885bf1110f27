package app.alledor

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dorlevan.cam.fragment.ai_art.AlleDorFragment

// Restarts the fragment's state collection each time the lifecycle reaches minState
suspend fun lifecycleCollect(viewLifecycleOwner: Fragment, minState: Lifecycle.State, fragment: AlleDorFragment) {
    // Uses the view lifecycle. Collection is cancelled below minState and restarts with a fresh
    // call.
    viewLifecycleOwner.viewLifecycleOwner.lifecycle.apply {
        repeatOnLifecycle(minState) { fragment.collectAlleDorState() }
    }
}
