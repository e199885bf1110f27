package app.beforeafter

import androidx.fragment.app.Fragment
import com.dorlevan.cam.fragment.save.SaveVideoFragment

suspend fun collectSaveVideoLifecycle(
    fragment: Fragment,
    lifecycleState: androidx.lifecycle.t_2,
    saveVideoFragment: SaveVideoFragment,
) {
    // The lifecycle comes from fragment, while the block is bound to saveVideoFragment.
    androidx.camera.core.impl.utils.executor.h_2.z(
        fragment.lifecycle,
        lifecycleState,
        SaveVideoCollectBlock(saveVideoFragment)
    )
}
