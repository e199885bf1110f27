/*
 * Holds the debug screen's views as final fields set once by the constructor, so DebugActivity
 * reads them directly. It writes the EEA flag text into geographyEeaLabel and attaches click
 * handlers to firstCard, secondCard and icon. getRoot hands back rootView.
 */
package app.viewbinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorlevan.cam.widget.AppCompatRobotoMediumTextView;

import androidx.viewbinding.ViewBinding;

public final class ActivityDebugBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final CardView firstCard;

    public final CardView secondCard;

    public final AppCompatImageView icon;

    public final AppCompatRobotoMediumTextView firstLabel;

    public final AppCompatRobotoMediumTextView geographyEeaLabel;

    public ActivityDebugBinding(
            ConstraintLayout rootView,
            CardView firstCard,
            CardView secondCard,
            AppCompatImageView icon,
            AppCompatRobotoMediumTextView firstLabel,
            AppCompatRobotoMediumTextView geographyEeaLabel
    ) {
        this.rootView = rootView;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.icon = icon;
        this.firstLabel = firstLabel;
        this.geographyEeaLabel = geographyEeaLabel;
    }

    /**
     * Returns the very rootView object given to the constructor, so the whole layout tree is
     * reached through it.
     */
    @Override
    public final View getRoot() {
        return rootView;
    }
}
