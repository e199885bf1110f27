package app.preview

import androidx.camera.core.impl.utils.executor.h_2
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.dorlevan.cam.fragment.func_preview.PreAnimalTestFragment

/**
 * Repeats the animal test block while this fragment's lifecycle is at least [minState].
 */
suspend fun Fragment.collectAnimalLifecycle(
    minState: Lifecycle.State,
    fragment: PreAnimalTestFragment,
) {
    // The receiver supplies only the lifecycle; the fragment argument goes to TeldeVexReporter
    // along with null.
    h_2.z(lifecycle, minState, TeldeVexReporter(fragment, null))
}
