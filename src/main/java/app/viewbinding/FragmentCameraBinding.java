/*
 * Holds the views of a camera screen under a ConstraintLayout root: a CameraX PreviewView, an
 * image view named previewFrame, capture, flip, album and back controls, a face tip text and an
 * action text. The binding stores references only, so attaching a camera to previewView and
 * handling taps happen outside this class.
 */
package app.viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentCameraBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final AppCompatImageView ivCapture;
    @NonNull
    public final ImageView ivAlbum;
    @NonNull
    public final AppCompatImageView ivFlip;
    @NonNull
    public final AppCompatImageView previewFrame;
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final PreviewView previewView;
    @NonNull
    public final TextView tvFaceTip;
    @NonNull
    public final TextView tvAction;

    /**
     * Four AppCompatImageView parameters (ivCapture, ivFlip, previewFrame and ivBack) sit
     * together, so swapping any two still compiles and rebinds the wrong controls.
     */
    public FragmentCameraBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivCapture, @NonNull ImageView ivAlbum, @NonNull AppCompatImageView ivFlip, @NonNull AppCompatImageView previewFrame, @NonNull AppCompatImageView ivBack, @NonNull PreviewView previewView, @NonNull TextView tvFaceTip, @NonNull TextView tvAction) {
        this.rootView = rootView;
        this.ivCapture = ivCapture;
        this.ivAlbum = ivAlbum;
        this.ivFlip = ivFlip;
        this.previewFrame = previewFrame;
        this.ivBack = ivBack;
        this.previewView = previewView;
        this.tvFaceTip = tvFaceTip;
        this.tvAction = tvAction;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
