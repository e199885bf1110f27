/*
 * Keeps typed references to two CardView panels, an image and two text views under a
 * ConstraintLayout root, so callers reach each child by field instead of by lookup. The
 * constructor stores what it is given without checking it, and getRoot() returns rootView, the
 * view to attach to a parent.
 */
package app.viewbinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorlevan.cam.widget.AppCompatRobotoMediumTextView;

import androidx.viewbinding.ViewBinding;

public final class CardsLayoutBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final CardView cardTop;

    public final CardView cardBottom;

    public final AppCompatImageView image;

    public final AppCompatRobotoMediumTextView titleText;

    public final AppCompatRobotoMediumTextView subtitleText;

    /**
     * Argument order matters: the two CardViews come before the image and the texts, and title
     * precedes subtitle, so swapping two arguments of the same type compiles and silently crosses
     * the fields.
     */
    public CardsLayoutBinding(
            ConstraintLayout rootView,
            CardView cardTop,
            CardView cardBottom,
            AppCompatImageView image,
            AppCompatRobotoMediumTextView titleText,
            AppCompatRobotoMediumTextView subtitleText
    ) {
        this.rootView = rootView;
        this.cardTop = cardTop;
        this.cardBottom = cardBottom;
        this.image = image;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
