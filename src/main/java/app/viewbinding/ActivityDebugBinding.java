package app.viewbinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.dorlevan.cam.widget.AppCompatRobotoMediumTextView;

public final class ActivityDebugBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final CardView firstCard;
    @NonNull
    public final CardView secondCard;
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final AppCompatRobotoMediumTextView firstLabel;
    @NonNull
    public final AppCompatRobotoMediumTextView geographyEeaLabel;

    public ActivityDebugBinding(@NonNull ConstraintLayout rootView, @NonNull CardView firstCard, @NonNull CardView secondCard, @NonNull AppCompatImageView icon, @NonNull AppCompatRobotoMediumTextView firstLabel, @NonNull AppCompatRobotoMediumTextView geographyEeaLabel) {
        this.rootView = rootView;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.icon = icon;
        this.firstLabel = firstLabel;
        this.geographyEeaLabel = geographyEeaLabel;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
