/*
 * Runs imageAdjustLaunch whenever imageFragment's lifecycle reaches the state and cancels it when
 * it falls below, until destruction.
 */
package app.camera

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dorlevan.cam.fragment.camera.ImageAdjustFragment

suspend fun lifecycleCollect(fragment: ImageAdjustFragment, state: Lifecycle.State, imageFragment: Fragment) {
    imageFragment.lifecycle.repeatOnLifecycle(state) {
        imageAdjustLaunch(fragment)
    }
}
