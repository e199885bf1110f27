/*
 * Holds the views of one filter list row (an icon, an image, a name text, a number text and a
 * cover view) under a ConstraintLayout root that getRoot returns. The fields point only at the
 * views passed to the constructor.
 */
package app.viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FilterListItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final AppCompatImageView ivIcon;
    @NonNull
    public final ImageView ivImg;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvNum;
    /**
     * A plain View, so only View-level calls such as visibility or alpha apply to it without a
     * cast.
     */
    @NonNull
    public final View vCover;

    public FilterListItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivIcon, @NonNull ImageView ivImg, @NonNull TextView tvName, @NonNull TextView tvNum, @NonNull View vCover) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.ivImg = ivImg;
        this.tvName = tvName;
        this.tvNum = tvNum;
        this.vCover = vCover;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
