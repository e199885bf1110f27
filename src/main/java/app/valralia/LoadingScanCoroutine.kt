package app.valralia

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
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
