package app.preview

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dorlevan.cam.fragment.func_preview.PreAnimalTestFragment

/**
 * Repeats the animal test block while this fragment's lifecycle is at least [minState].
 */
suspend fun Fragment.collectAnimalLifecycle(
    minState: Lifecycle.State,
    fragment: PreAnimalTestFragment,
) {
    // The receiver supplies only the lifecycle; the block collects the fragment's selection.
    lifecycle.repeatOnLifecycle(minState) { fragment.loadPreAnimalTest() }
}
