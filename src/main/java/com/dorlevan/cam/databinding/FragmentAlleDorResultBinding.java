/*
 * View binding for the result screen that needs only its root: bind casts the view to
 * ConstraintLayout, and the constructor finds every child by id once. getLayoutAd instead searches
 * for the ad block on each call and wraps it in a new LayoutAd, which looks up its unlock button
 * in turn.
 */
package com.dorlevan.cam.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import com.dorlevan.cam.R;

public final class FragmentAlleDorResultBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final AppCompatImageView ivFeedback;
    @NonNull
    public final ImageView ivPic;
    @NonNull
    public final View layoutContent;
    @NonNull
    public final View layoutSave;
    @NonNull
    public final TextView tvSave;
    @NonNull
    public final Group group;
    @NonNull
    public final TextView tvPrompt;
    @NonNull
    public final TextView tvDesc;
    @NonNull
    public final TextView tvTipSave;
    @NonNull
    public final View vBg;

    /**
     * Each lookup searches the whole tree under root; an id the layout lacks leaves that field
     * null.
     */
    public FragmentAlleDorResultBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        this.ivBack = rootView.findViewById(R.id.ivBack);
        this.ivFeedback = rootView.findViewById(R.id.ivFeedback);
        this.ivPic = rootView.findViewById(R.id.ivPic);
        this.layoutContent = rootView.findViewById(R.id.layoutContent);
        this.layoutSave = rootView.findViewById(R.id.layoutSave);
        this.tvSave = rootView.findViewById(R.id.tvSave);
        // A ConstraintLayout Group: setting its visibility changes every view it references.
        this.group = rootView.findViewById(R.id.group);
        this.tvPrompt = rootView.findViewById(R.id.tvPrompt);
        this.tvDesc = rootView.findViewById(R.id.tvDesc);
        this.tvTipSave = rootView.findViewById(R.id.tvTipSave);
        this.vBg = rootView.findViewById(R.id.vBg);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAlleDorResultBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException when the given root is not a ConstraintLayout.
        return new FragmentAlleDorResultBinding((ConstraintLayout) rootView);
    }

    /** The ad block of the result: its button unlocks the result with a reward ad. */
    public static final class LayoutAd {
        @NonNull
        public final View root;
        @NonNull
        public final TextView btnUnlock;

        /**
         * This constructor is package-private, so code outside this package cannot construct a
         * LayoutAd and uses getLayoutAd instead.
         */
        LayoutAd(@NonNull View root) {
            this.root = root;
            this.btnUnlock = root.findViewById(R.id.btnUnlock);
        }
    }

    /** The ad block inside the result. */
    @NonNull
    public LayoutAd getLayoutAd() {
        // Each call does a fresh lookup and builds a new wrapper; two calls give distinct LayoutAd
        // objects over the same view.
        return new LayoutAd(rootView.findViewById(R.id.layoutAd));
    }
}
