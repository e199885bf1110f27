/*
 * Holds a result screen's back image and picture view plus a nested PlayerLayoutBinding, all under
 * one ConstraintLayout root. The nested binding keeps its own subtree, so its views are reached
 * through playerLayout, and getRoot returns rootView.
 */
package app.viewbinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentBabyResultBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final ImageView ivPic;
    @NonNull
    public final PlayerLayoutBinding playerLayout;

    public FragmentBabyResultBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivBack, @NonNull ImageView ivPic, @NonNull PlayerLayoutBinding playerLayout) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivPic = ivPic;
        this.playerLayout = playerLayout;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
