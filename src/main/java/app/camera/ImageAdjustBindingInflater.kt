/*
 * Builds the image adjust screen's view binding by hand. It inflates the layout and looks up each
 * required child by ID, and the first child not found stops the build with an exception that names
 * its resource. Only some of the found views go to the binding constructor, in the order it takes
 * them. The object can be passed wherever a three-argument function from inflater, container and
 * flag to binding is expected.
 */
package app.camera

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.camera.core.impl.utils.executor.h_2
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorlevan.cam.R
import com.dorlevan.cam.databinding.FragmentImageAdjustBinding
import com.yalantis.ucrop.view.UCropView

/**
 * Inflates [FragmentImageAdjustBinding]; a missing child view throws [NullPointerException].
 */
object ImageAdjustBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentImageAdjustBinding> {
    
    override fun invoke(
        inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean
    ): FragmentImageAdjustBinding {
        // Inflation never attaches here, so the root comes back without a parent and is added to
        // the container just below only when asked.
        val root = inflater.inflate(R.layout.fragment_image_adjust, container, false)
        // When attachToParent is true, a null container throws at the non-null assertion.
        if (attachToParent) { container!!.addView(root) }
        // Because it returns Nothing, each lookup can call it after the elvis operator, so every
        // kept view has a non-null type.
        fun missingId(id: Int): Nothing {
            val name = root.resources.getResourceName(id); throw NullPointerException("Missing required view with ID: $name")
        }
        // Lookups run in the order written, so when several views are missing the error names the
        // first one checked, starting with cropView.
        val cropView = h_2.findViewInChildren(root, R.id.cropView) as UCropView? ?: missingId(R.id.cropView)
        val buttonBack = h_2.findViewInChildren(root, R.id.buttonBack) as AppCompatImageView? ?: missingId(R.id.buttonBack)
        val cropTitle = h_2.findViewInChildren(root, R.id.cropTitle) as AppCompatImageView? ?: missingId(R.id.cropTitle)
        val buttonConfirm = h_2.findViewInChildren(root, R.id.buttonConfirm) as AppCompatImageView? ?: missingId(R.id.buttonConfirm)
        // these views are only checked, the binding does not keep them
        h_2.findViewInChildren(root, R.id.buttonReset) as AppCompatImageView? ?: missingId(R.id.buttonReset)
        h_2.findViewInChildren(root, R.id.buttonRevert) as AppCompatImageView? ?: missingId(R.id.buttonRevert)
        h_2.findViewInChildren(root, R.id.btnDelete) as AppCompatImageView? ?: missingId(R.id.btnDelete)
        h_2.findViewInChildren(root, R.id.texture) as AppCompatImageView? ?: missingId(R.id.texture)
        h_2.findViewInChildren(root, R.id.touch) as AppCompatImageView? ?: missingId(R.id.touch)
        val layoutCrop = h_2.findViewInChildren(root, R.id.layoutCrop) as LinearLayoutCompat? ?: missingId(R.id.layoutCrop)
        val layoutRotate = h_2.findViewInChildren(root, R.id.layoutRotate) as LinearLayoutCompat? ?: missingId(R.id.layoutRotate)
        val layoutFlip = h_2.findViewInChildren(root, R.id.layoutFlip) as LinearLayoutCompat? ?: missingId(R.id.layoutFlip)
        val layoutBrush = h_2.findViewInChildren(root, R.id.layoutBrush) as LinearLayoutCompat? ?: missingId(R.id.layoutBrush)
        val layoutBg = h_2.findViewInChildren(root, R.id.layoutBg) as LinearLayoutCompat? ?: missingId(R.id.layoutBg)
        val layoutErase = h_2.findViewInChildren(root, R.id.layoutErase) as LinearLayoutCompat? ?: missingId(R.id.layoutErase)
        val txtResult = h_2.findViewInChildren(root, R.id.txtResult) as TextView? ?: missingId(R.id.txtResult)
        // The root must be a ConstraintLayout, or this cast throws ClassCastException.
        return FragmentImageAdjustBinding(
            root as ConstraintLayout,
            cropView,
            buttonBack,
            cropTitle,
            buttonConfirm,
            layoutCrop,
            layoutRotate,
            layoutFlip,
            layoutBrush,
            layoutBg,
            layoutErase,
            txtResult,
        )
    }
}
