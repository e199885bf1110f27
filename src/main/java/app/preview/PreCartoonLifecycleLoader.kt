/*
 * Runs parent's effect collection whenever this fragment's lifecycle is at least at state. It is
 * cancelled when the lifecycle drops below that state and restarted when the state is reached
 * again.
 */
package app.preview

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dorlevan.cam.fragment.func_preview.PreCartoonFragment

public suspend fun Fragment.loadPreCartoonLifecycle(state: Lifecycle.State, parent: PreCartoonFragment) {
    lifecycle.repeatOnLifecycle(state) {
        parent.loadPreCartoonEffects()
    }
}
