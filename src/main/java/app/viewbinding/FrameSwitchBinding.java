/*
 * Holds a ViewGroup root and a FrameLayout child; getRoot() casts the root according to kind, so
 * kind must match the real class of group.
 */
package app.viewbinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class FrameSwitchBinding implements ViewBinding {
    public final int kind;
    public final ViewGroup group;

    public final FrameLayout frame;


    public FrameSwitchBinding(
            ViewGroup group,
            FrameLayout frame,
            int kind
    ) {
        this.kind = kind;
        this.group = group;
        this.frame = frame;
    }

    @Override
    public final View getRoot() {
        // Kind 0 needs group to be a FrameLayout and any other kind needs a ConstraintLayout; a
        // mismatch throws ClassCastException when getRoot() is called, not at construction.
        switch (kind) {
            case 0:
                return (FrameLayout) group;
            default:
                return (ConstraintLayout) group;
        }
    }

}
