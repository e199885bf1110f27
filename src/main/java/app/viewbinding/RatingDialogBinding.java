/*
 * Holds the views of a ConstraintLayout dialog with a close image, five star images in order, a
 * positive text, a content text and a title. All references come through the constructor with no
 * lookup, and getRoot returns the layout.
 */
package app.viewbinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.dorlevan.cam.widget.AppCompatRobotoMediumTextView;

public final class RatingDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final AppCompatImageView ivClose;
    /**
     * ivStar1 to ivStar5 are separate fields, not an array, so code working over the stars must
     * name each field.
     */
    @NonNull
    public final AppCompatImageView ivStar1;
    @NonNull
    public final AppCompatImageView ivStar2;
    @NonNull
    public final AppCompatImageView ivStar3;
    @NonNull
    public final AppCompatImageView ivStar4;
    @NonNull
    public final AppCompatImageView ivStar5;
    @NonNull
    public final TextView tvPositive;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final AppCompatRobotoMediumTextView tvTitle;

    /**
     * The five star images share one type, so the compiler does not check their order; swapped
     * arguments show up only at run time.
     */
    public RatingDialogBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivStar1, @NonNull AppCompatImageView ivStar2, @NonNull AppCompatImageView ivStar3, @NonNull AppCompatImageView ivStar4, @NonNull AppCompatImageView ivStar5, @NonNull TextView tvPositive, @NonNull TextView tvContent, @NonNull AppCompatRobotoMediumTextView tvTitle) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivStar1 = ivStar1;
        this.ivStar2 = ivStar2;
        this.ivStar3 = ivStar3;
        this.ivStar4 = ivStar4;
        this.ivStar5 = ivStar5;
        this.tvPositive = tvPositive;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
