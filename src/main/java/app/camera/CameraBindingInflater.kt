package app.camera

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.camera.core.impl.utils.executor.h_2
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.dorlevan.cam.R
import app.viewbinding.FragmentCameraBinding

object CameraBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentCameraBinding> {
    /**
     * Inflates a [FragmentCameraBinding] from layout `R.layout.fragment_camera`.
     *
     * @param inflater The LayoutInflater used to inflate the view.
     * @param container The parent view that the inflated view will be attached to. Can be null.
     * @param attachToParent If true, the inflated view will be attached to the parent view.
     * @return A newly inflated [FragmentCameraBinding].
     */
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean,
    ): FragmentCameraBinding {
        // Always inflated unattached. Attaching is done by hand below so bind receives the
        // inflated root, not the container, which inflate returns when attaching.
        val view = inflater.inflate(R.layout.fragment_camera, container, false)
        if (attachToParent) {
            // Throws if attachToParent is true but container is null.
            container!!.addView(view)
        }
        return bind(view)
    }

    /**
     * Binds the provided [View] to a [FragmentCameraBinding].
     *
     * @param rootView The root [View] of the layout.
     * @return A [FragmentCameraBinding] instance bound to the provided [View].
     * @throws NullPointerException If any required views are missing.
     */
    fun bind(rootView: View): FragmentCameraBinding {
        
        // A null lookup for any required id ends in missingId, so a partial binding is never
        // returned.
        val ivCapture = h_2.findViewInChildren(rootView, R.id.ivCapture) as AppCompatImageView? ?: rootView.missingId(R.id.ivCapture)

        // Required by the layout, but not kept in the binding
        h_2.findViewInChildren(rootView, R.id.faceGroup) as Group? ?: rootView.missingId(R.id.faceGroup)

        val ivAlbum = h_2.findViewInChildren(rootView, R.id.ivAlbum) as ImageView? ?: rootView.missingId(R.id.ivAlbum)

        val faceToggle = h_2.findViewInChildren(rootView, R.id.faceToggle) as AppCompatImageView? ?: rootView.missingId(R.id.faceToggle)

        val previewFrame = h_2.findViewInChildren(rootView, R.id.previewFrame) as AppCompatImageView? ?: rootView.missingId(R.id.previewFrame)

        val gallery = h_2.findViewInChildren(rootView, R.id.gallery) as AppCompatImageView? ?: rootView.missingId(R.id.gallery)

        val previewView = h_2.findViewInChildren(rootView, R.id.previewView) as PreviewView? ?: rootView.missingId(R.id.previewView)

        val tvFaceTip = h_2.findViewInChildren(rootView, R.id.tvFaceTip) as TextView? ?: rootView.missingId(R.id.tvFaceTip)

        val snapShot = h_2.findViewInChildren(rootView, R.id.snapShot) as TextView? ?: rootView.missingId(R.id.snapShot)

        // The root must be a ConstraintLayout, or this cast throws ClassCastException.
        return FragmentCameraBinding(
          rootView as ConstraintLayout,
          ivCapture,
          ivAlbum,
          faceToggle,
          previewFrame,
          gallery,
          previewView,
          tvFaceTip,
          snapShot,
        )
    }

    /**
     * Returns Nothing so it can stand on the right of each elvis in bind.
     */
    private fun View.missingId(id: Int): Nothing {
        val resourceName = resources.getResourceName(id)
        // Always a NullPointerException naming the resource, as bind documents.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
