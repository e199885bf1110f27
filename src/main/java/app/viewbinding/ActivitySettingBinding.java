/*
 * Holds thirteen views of one screen as public final fields: a root and a line ConstraintLayout,
 * seven CardViews, two image views and two text views; the constructor only stores them and
 * getRoot returns rootView as a ConstraintLayout.
 */
package app.viewbinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.dorlevan.cam.widget.AppCompatRobotoMediumTextView;

public final class ActivitySettingBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final CardView cvBeauty;
    @NonNull
    public final CardView cvBeauty2;
    @NonNull
    public final CardView cvTuya;
    @NonNull
    public final CardView cvTuya2;
    @NonNull
    public final CardView cvVideo;
    @NonNull
    public final CardView cvConsent;
    /**
     * civAvatar is declared as a CardView, not an image view, so image calls need a different
     * field.
     */
    @NonNull
    public final CardView civAvatar;
    @NonNull
    public final AppCompatImageView ivIcon;
    @NonNull
    public final AppCompatImageView ivAvatarLogo;
    /**
     * line is a ConstraintLayout rather than a plain View, so it can hold children of its own.
     */
    @NonNull
    public final ConstraintLayout line;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final AppCompatRobotoMediumTextView tvUserId;

    /**
     * Seven CardView parameters sit side by side, so swapping two compiles and binds the wrong
     * card; keep the argument order matching the fields.
     */
    public ActivitySettingBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvBeauty, @NonNull CardView cvBeauty2, @NonNull CardView cvTuya, @NonNull CardView cvTuya2, @NonNull CardView cvVideo, @NonNull CardView cvConsent, @NonNull CardView civAvatar, @NonNull AppCompatImageView ivIcon, @NonNull AppCompatImageView ivAvatarLogo, @NonNull ConstraintLayout line, @NonNull TextView tvTitle, @NonNull AppCompatRobotoMediumTextView tvUserId) {
        this.rootView = rootView;
        this.cvBeauty = cvBeauty;
        this.cvBeauty2 = cvBeauty2;
        this.cvTuya = cvTuya;
        this.cvTuya2 = cvTuya2;
        this.cvVideo = cvVideo;
        this.cvConsent = cvConsent;
        this.civAvatar = civAvatar;
        this.ivIcon = ivIcon;
        this.ivAvatarLogo = ivAvatarLogo;
        this.line = line;
        this.tvTitle = tvTitle;
        this.tvUserId = tvUserId;
    }

    /**
     * Narrowed to ConstraintLayout like the field, so no cast is needed.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
