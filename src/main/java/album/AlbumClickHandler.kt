/*
 * Routes one of four album-screen clicks, chosen by clickType: a read-image permission request,
 * back navigation, a camera permission request and picture selection. Types 0 to 2 expect a View
 * argument, and any other type expects a PictureBean.
 */
package album

import android.Manifest
import android.view.View
import androidx.camera.camera2.internal.n0_2
import androidx.lifecycle.lifecycleScope
import com.dorlevan.cam.fragment.album.AlbumFragment
import com.dorlevan.cam.main.action.AlleDorAction
import com.dorlevan.cam.main.action.BabyAction
import com.dorlevan.cam.main.action.BaseAction
import com.dorlevan.cam.main.action.ConstellationAction
import app.callback.CallbackDispatcher
import com.permissionx.guolindev.PermissionX
import app.util.PermissionUtils
import kotlinx.coroutines.launch

class AlbumClickHandler(
    private val fragment: AlbumFragment,
    private val clickType: Int
) : Function1<Any?, Any?> {

    /**
     * An argument of the wrong type for the chosen branch throws ClassCastException.
     */
    override fun invoke(view: Any?) {
        when (clickType) {
            0 -> handleClick1(view as View)
            1 -> handleClick2(view as View)
            2 -> handleClick3(view as View)
            else -> handleClick4(view as PictureBean)
        }
    }

    private fun handleClick1(view: View) {
        // Handle permission request
        val readPerm = PermissionUtils.readImagesPermission()
        // The fragment, the permission and 28 are handed to the n0_2 callback.
        PermissionX.init(fragment).permissions(readPerm)
            .request(n0_2(fragment, readPerm, 28))
    }

    private fun handleClick2(view: View) {
        val state = fragment.sharedViewModel.currentAction.value
        // A null action falls to else and finishes the activity, while a value that is not a
        // BaseAction throws ClassCastException.
        when (state as BaseAction?) {
            is ConstellationAction -> {
                // Pops back to destination 2131296461 with inclusive false, so that destination
                // stays on top.
                fragment.navController.popBackStack(2131296461, false)
            }
            is BabyAction -> {
                fragment.navController.popBackStack(2131296461, false)
            }
            is AlleDorAction -> {
                // Pops only the top back-stack entry.
                fragment.navController.popBackStack()
            }
            else -> {
                fragment.requireActivity().finish()
            }
        }
    }

    private fun handleClick3(view: View) {
        // Handle camera permission request
        PermissionX.init(fragment).permissions(Manifest.permission.CAMERA)
            .request(CallbackDispatcher(23, fragment))
    }

    private fun handleClick4(imageBean: PictureBean) {
        // canSelect is cleared before the launch. The coroutine runs in the fragment's
        // lifecycleScope and is cancelled when that lifecycle is destroyed.
        fragment.sharedViewModel.canSelect = false
        fragment.lifecycleScope.launch { pickPictureCoroutine(fragment, imageBean) }
    }
}
