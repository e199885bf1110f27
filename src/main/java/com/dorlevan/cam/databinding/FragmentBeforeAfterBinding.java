/*
 * Holds typed references to the views of one screen so callers reach them without lookups by id.
 * These are a ConstraintLayout root, five AppCompatImageView fields, one plain ImageView, an inner
 * ConstraintLayout and two text views. The constructor takes every reference at once and keeps
 * each in a final field, and getRoot hands back the root for whoever attaches the screen.
 */
package com.dorlevan.cam.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentBeforeAfterBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final AppCompatImageView ivBeforeTop;
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final AppCompatImageView ivAfter;
    @NonNull
    public final AppCompatImageView ivBefore;
    @NonNull
    public final AppCompatImageView ivMask;
    /**
     * ivImg is typed as a plain ImageView, unlike the other image fields, so only the ImageView
     * API is reachable through it without a cast.
     */
    @NonNull
    public final ImageView ivImg;
    @NonNull
    public final ConstraintLayout layoutContent;
    @NonNull
    public final AppCompatTextView tvTipSave;
    @NonNull
    public final AppCompatTextView tvTip;

    /**
     * Arguments are assigned to the fields of the same name; the fields are final, so a binding
     * keeps these views for its whole life and a new layout needs a new binding.
     */
    public FragmentBeforeAfterBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivBeforeTop, @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivAfter, @NonNull AppCompatImageView ivBefore, @NonNull AppCompatImageView ivMask, @NonNull ImageView ivImg, @NonNull ConstraintLayout layoutContent, @NonNull AppCompatTextView tvTipSave, @NonNull AppCompatTextView tvTip) {
        this.rootView = rootView;
        this.ivBeforeTop = ivBeforeTop;
        this.ivBack = ivBack;
        this.ivAfter = ivAfter;
        this.ivBefore = ivBefore;
        this.ivMask = ivMask;
        this.ivImg = ivImg;
        this.layoutContent = layoutContent;
        this.tvTipSave = tvTipSave;
        this.tvTip = tvTip;
    }

    /**
     * Returns rootView, the ConstraintLayout passed first to the constructor.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
