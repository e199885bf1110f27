package app.viewbinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorlevan.cam.ui.valralia.FaceDetectView;

import androidx.viewbinding.ViewBinding;

/**
 * Binds a FaceDetectView and a status TextView under root. getRoot() returns root, not either child.
 */
public final class FaceScanBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final FaceDetectView faceView;

    public final TextView statusText;

    public FaceScanBinding(ConstraintLayout root, FaceDetectView faceView, TextView statusText) {
        this.root = root;
        this.faceView = faceView;
        this.statusText = statusText;
    }

    @Override
    public final View getRoot() {
        return root;
    }

}
