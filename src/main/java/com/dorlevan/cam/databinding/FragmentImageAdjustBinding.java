/*
 * Holds typed references to the crop screen's views, which ImageAdjustFragment wires up. These are
 * a UCropView, back and confirm image buttons, six LinearLayoutCompat option rows and a result
 * TextView. The constructor stores each one in a final field, and getRoot returns the
 * ConstraintLayout root.
 */
package com.dorlevan.cam.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.yalantis.ucrop.view.UCropView;

public final class FragmentImageAdjustBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * UCropView from the uCrop library holds a GestureCropImageView and an OverlayView;
     * ImageAdjustFragment takes both from it in onViewCreated.
     */
    @NonNull
    public final UCropView cropView;
    @NonNull
    public final AppCompatImageView buttonBack;
    @NonNull
    public final AppCompatImageView cropTitle;
    /**
     * ImageAdjustFragment routes a click here to ImageAdjustClickLambda kind 2, and a click on
     * buttonBack to imageAdjustFlow.
     */
    @NonNull
    public final AppCompatImageView buttonConfirm;
    /**
     * ImageAdjustFragment sets Scale11ClickHandler on layoutCrop, Scale34ClickHandler on
     * layoutRotate, Scale43ClickHandler on layoutFlip and Scale169ClickHandler on layoutBrush.
     */
    @NonNull
    public final LinearLayoutCompat layoutCrop;
    @NonNull
    public final LinearLayoutCompat layoutRotate;
    @NonNull
    public final LinearLayoutCompat layoutFlip;
    @NonNull
    public final LinearLayoutCompat layoutBrush;
    @NonNull
    public final LinearLayoutCompat layoutBg;
    @NonNull
    public final LinearLayoutCompat layoutErase;
    /**
     * showActionTip writes the current action's name here, once it has checked that the binding
     * still exists.
     */
    @NonNull
    public final TextView txtResult;

    public FragmentImageAdjustBinding(@NonNull ConstraintLayout rootView, @NonNull UCropView cropView, @NonNull AppCompatImageView buttonBack, @NonNull AppCompatImageView cropTitle, @NonNull AppCompatImageView buttonConfirm, @NonNull LinearLayoutCompat layoutCrop, @NonNull LinearLayoutCompat layoutRotate, @NonNull LinearLayoutCompat layoutFlip, @NonNull LinearLayoutCompat layoutBrush, @NonNull LinearLayoutCompat layoutBg, @NonNull LinearLayoutCompat layoutErase, @NonNull TextView txtResult) {
        this.rootView = rootView;
        this.cropView = cropView;
        this.buttonBack = buttonBack;
        this.cropTitle = cropTitle;
        this.buttonConfirm = buttonConfirm;
        this.layoutCrop = layoutCrop;
        this.layoutRotate = layoutRotate;
        this.layoutFlip = layoutFlip;
        this.layoutBrush = layoutBrush;
        this.layoutBg = layoutBg;
        this.layoutErase = layoutErase;
        this.txtResult = txtResult;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
