package app.preview

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.util2.AppUtils
import com.dorlevan.cam.fragment.func_preview.PreCartoonFragment

public suspend fun Fragment.loadPreCartoonLifecycle(state: Lifecycle.State, parent: PreCartoonFragment) {
    // The block restarts each time the lifecycle reaches state and is cancelled when it drops
    // below. The call suspends until the lifecycle is destroyed.
    AppUtils.lifecycleOf(this, "getLifecycle(...)").repeatOnLifecycle(state) {
        preCartoonBlock(parent)
    }
}
