/*
 * Holds the views of a ConstraintLayout dialog: a FrameLayout content area, a check Group with its
 * image and text, negative and positive texts, and a tips text. All come through the constructor
 * without lookups; getRoot returns the layout.
 */
package app.viewbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

public final class TipsDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final FrameLayout flContent;
    /**
     * A Group sets the visibility of every view it references in one call, so groupCheck can show
     * or hide the check image and text together if it references them.
     */
    @NonNull
    public final Group groupCheck;
    @NonNull
    public final ImageView ivCheck;
    @NonNull
    public final TextView tvCheck;
    @NonNull
    public final AppCompatTextView tvNegative;
    @NonNull
    public final AppCompatTextView tvPositive;
    @NonNull
    public final AppCompatTextView tvTips;

    public TipsDialogBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flContent, @NonNull Group groupCheck, @NonNull ImageView ivCheck, @NonNull TextView tvCheck, @NonNull AppCompatTextView tvNegative, @NonNull AppCompatTextView tvPositive, @NonNull AppCompatTextView tvTips) {
        this.rootView = rootView;
        this.flContent = flContent;
        this.groupCheck = groupCheck;
        this.ivCheck = ivCheck;
        this.tvCheck = tvCheck;
        this.tvNegative = tvNegative;
        this.tvPositive = tvPositive;
        this.tvTips = tvTips;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
