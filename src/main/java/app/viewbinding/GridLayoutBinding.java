/*
 * Wraps an icon and three child views under a ViewGroup root whose expected class depends on kind.
 * getLayout() returns the root as a ConstraintLayout, and getRoot() delegates to it for kinds 0
 * and 1 while treating every other kind as a CardView root.
 */
package app.viewbinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class GridLayoutBinding implements ViewBinding {
    public final int kind;
    public final ViewGroup group;

    public final View topView;

    public final AppCompatImageView icon;

    public final View middleView;

    public final View bottomView;

    /**
     * Parameter order puts icon second, before topView, although the fields are declared the other
     * way round.
     */
    public GridLayoutBinding(
            ViewGroup group,
            AppCompatImageView icon,
            View topView,
            View middleView,
            View bottomView,
            int kind
    ) {
        this.kind = kind;
        this.group = group;
        this.icon = icon;
        this.topView = topView;
        this.middleView = middleView;
        this.bottomView = bottomView;
    }

    /**
     * Both branches cast the same way, so calling this with a CardView root throws
     * ClassCastException.
     */
    public final ConstraintLayout getLayout() {
        switch (kind) {
            case 0:
                return (ConstraintLayout) group;
            default:
                return (ConstraintLayout) group;
        }
    }

    @Override
    public final View getRoot() {
        // For example kind 2 returns group cast to CardView, while kind 1 goes through
        // getLayout().
        switch (kind) {
            case 0:
                return getLayout();
            case 1:
                return getLayout();
            default:
                return (CardView) group;
        }
    }

}
