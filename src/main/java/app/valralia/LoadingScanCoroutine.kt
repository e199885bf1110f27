package app.valralia

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import com.dorlevan.cam.ui.valralia.ValraLia

class LoadingScanCoroutine(
    val fragment: Fragment,
    val state: Lifecycle.State,
    val loading: ValraLia
) {

    suspend operator fun invoke() {
        // Suspends until the fragment is destroyed, restarting the task each time state is reached
        // again.
        fragment.lifecycle.repeatOnLifecycle(state, BitmapCaptureTask(loading))
    }
}

/** Shows the face scan over [fragment]; each time the screen is started again a finished scan closes. */
fun showScan(fragment: Fragment, loading: ValraLia) {
    loading.show(fragment.childFragmentManager)
    fragment.lifecycleScope.launch { LoadingScanCoroutine(fragment, Lifecycle.State.STARTED, loading)() }
}
