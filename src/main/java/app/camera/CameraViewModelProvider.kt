package app.camera

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.ui.ImageEditViewModel
import app.ui.ImageEditViewModel as CartoonViewModel
import com.dorlevan.cam.fragment.camera.CameraFragment

class CameraViewModelProvider(
    private val fragment: CameraFragment,
    private val kind: Int
) : Function0<ViewModel> {
    /**
     * Obtains the [ViewModel] specific to this [CameraViewModelProvider].
     *
     * The behavior of this function depends on the kind of ViewModel being provided,
     * as determined by the `kind` parameter:
     *
     * - If `kind` is `0`: Retrieves the model belonging to the host activity.
     * - For all other values of `kind`: Retrieves the activity-scoped [CartoonViewModel].
     *
     * @return A [ViewModel] instance specific to the context of the [CameraFragment].
     */
    override fun invoke(): ViewModel {
        // Both branches call requireActivity, which throws IllegalStateException if the fragment
        // is not attached.
        return when (kind) {
            0 -> {
                ViewModelProvider(fragment.requireActivity())[ImageEditViewModel::class.java] as ViewModel
            }

            else -> {
                // Scoped to the activity, so fragments in the same activity share one instance.
                ViewModelProvider(fragment.requireActivity())[CartoonViewModel::class.java] as ViewModel
            }
        }
    }
}
