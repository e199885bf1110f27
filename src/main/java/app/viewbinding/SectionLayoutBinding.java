/*
 * Holds a ViewGroup root with top, side and bottom child views, where kind decides which class the
 * root is expected to be. getRoot() casts to LinearLayoutCompat for kind 1, to FrameLayout for
 * kind 2, and goes through getLayout() as a ConstraintLayout for every other value. The
 * five-argument constructor takes kind from the caller; the four-argument one fixes it.
 */
package app.viewbinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class SectionLayoutBinding implements ViewBinding {
    public final int kind;
    public final ViewGroup group;

    public final View topView;

    public final View sideView;

    public final View bottomView;

    /**
     * The argument order is top, bottom, side, while the fields and the other constructor use top,
     * side, bottom; all three are plain Views here, so a swap compiles.
     */
    public SectionLayoutBinding(
            ViewGroup group,
            View topView,
            View bottomView,
            View sideView,
            int kind
    ) {
        this.kind = kind;
        this.group = group;
        this.topView = topView;
        this.bottomView = bottomView;
        this.sideView = sideView;
    }

    /**
     * Every branch casts the same way, so calling this for a kind 1 or kind 2 root throws
     * ClassCastException.
     */
    public final ConstraintLayout getLayout() {
        switch (kind) {
            case 0:
                return (ConstraintLayout) group;
            case 3:
                return (ConstraintLayout) group;
            case 4:
                return (ConstraintLayout) group;
            default:
                return (ConstraintLayout) group;
        }
    }

    @Override
    public final View getRoot() {
        // For example kind 7 falls to default and needs a ConstraintLayout, while kind 2 needs a
        // FrameLayout; a mismatch surfaces only when getRoot() runs.
        switch (kind) {
            case 0:
                return getLayout();
            case 1:
                return (LinearLayoutCompat) group;
            case 2:
                return (FrameLayout) group;
            case 3:
                return getLayout();
            case 4:
                return getLayout();
            default:
                return getLayout();
        }
    }

    /**
     * Always sets kind 1, matching the LinearLayoutCompat branch in getRoot().
     */
    public SectionLayoutBinding(
            LinearLayoutCompat group,
            View topView,
            ImageView sideView,
            TextView bottomView
    ) {
        this.kind = 1;
        this.group = group;
        this.topView = topView;
        this.sideView = sideView;
        this.bottomView = bottomView;
    }

}
