/*
 * A DialogFragment that inflates dialog_face_scan, builds its FaceScanBinding by hand and
 * registers an animation-end callback on faceView. The public flags animationDone and shown
 * coordinate closing: onStart marks the dialog shown and dismisses it at once if the animation
 * already finished. onDestroyView stops the animators and clears both binding and shown.
 */
package com.dorlevan.cam.ui.valralia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.sync.LazyValueSupplier
import app.viewbinding.FaceScanBinding
import com.dorlevan.cam.R

/**
 * Face-scan loading dialog: the scan animation runs in a FaceDetectView; when the face drawing
 * has finished (animationDone) the dialog closes itself, at once if it is shown.
 */
class ValraLia : DialogFragment() {
    var animationDone = false
    var shown = false
    var binding: FaceScanBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.dialog_face_scan, container, false)
        // Both views must exist in the layout, or the non-null assertions throw.
        val scan = FaceScanBinding(root as androidx.constraintlayout.widget.ConstraintLayout,
            root.findViewById(R.id.faceView)!!, root.findViewById(R.id.statusText)!!)
        scan.faceView.setOnAnimEndListener { LazyValueSupplier(22, this).invoke() }
        binding = scan
        return root
    }

    override fun onStart() {
        super.onStart()
        shown = true
        // This covers an animation that ended before the dialog started.
        if (animationDone) dismissAllowingStateLoss()
    }

    fun show(manager: FragmentManager) {
        // Skips a second add while the dialog is already added.
        if (!isAdded) show(manager, "ValraLia")
    }

    override fun onDestroyView() {
        // The animators are stopped while the binding is still reachable, before it is dropped.
        binding?.faceView?.stopAnimators()
        binding = null
        shown = false
        super.onDestroyView()
    }
}
