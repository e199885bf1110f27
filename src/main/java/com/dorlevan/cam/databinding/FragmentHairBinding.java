/*
 * Holds typed references to one screen's views: back and close buttons, an image, a text label,
 * two RecyclerView lists, two views kept as plain View, and the binding of a player layout. The
 * constructor stores all of them in final fields, and getRoot returns the ConstraintLayout root.
 */
package com.dorlevan.cam.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.viewbinding.PlayerLayoutBinding;

public final class FragmentHairBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final AppCompatImageView backBtn;
    @NonNull
    public final AppCompatImageView closeBtn;
    @NonNull
    public final ImageView ivImg;
    @NonNull
    public final AppCompatTextView operateTv;
    /**
     * playerLayout is itself a binding, not a view; its own fields and its getRoot reach the views
     * of that layout.
     */
    @NonNull
    public final PlayerLayoutBinding playerLayout;
    /**
     * resultImage and videoView are typed as plain View, so callers need a cast for any API beyond
     * View.
     */
    @NonNull
    public final View resultImage;
    @NonNull
    public final RecyclerView rvText;
    @NonNull
    public final RecyclerView styleRv;
    @NonNull
    public final View videoView;

    /**
     * Arguments map one to one onto the fields of the same name.
     */
    public FragmentHairBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView backBtn, @NonNull AppCompatImageView closeBtn, @NonNull ImageView ivImg, @NonNull AppCompatTextView operateTv, @NonNull PlayerLayoutBinding playerLayout, @NonNull View resultImage, @NonNull RecyclerView rvText, @NonNull RecyclerView styleRv, @NonNull View videoView) {
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.closeBtn = closeBtn;
        this.ivImg = ivImg;
        this.operateTv = operateTv;
        this.playerLayout = playerLayout;
        this.resultImage = resultImage;
        this.rvText = rvText;
        this.styleRv = styleRv;
        this.videoView = videoView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
