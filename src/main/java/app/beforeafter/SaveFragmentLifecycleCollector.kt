package app.beforeafter

import androidx.fragment.app.Fragment
import com.dorlevan.cam.fragment.save.SaveFragment

/**
 * The lifecycle comes from fragment, which may be a different object from the saveFragment the
 * block receives.
 */
suspend fun collectSaveFragmentLifecycle(
    fragment: Fragment,
    lifecycleState: androidx.lifecycle.t_2,
    saveFragment: SaveFragment,
) {
    androidx.camera.core.impl.utils.executor.h_2.z(
        fragment.lifecycle,
        lifecycleState,
        SaveFragmentCollectBlock(saveFragment)
    )
}
