package app.viewbinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import s2.a_2;

/**
 * kind is stored for callers only. b() returns layout for every value, including negative or
 * unknown ones.
 */
public final class SwitchableLayoutBinding implements a_2 {
    public final int kind;
    public final ConstraintLayout layout;

    public final View contentView;


    public SwitchableLayoutBinding(
            ConstraintLayout layout,
            View contentView,
            int kind
    ) {
        this.kind = kind;
        this.layout = layout;
        this.contentView = contentView;
    }

    @Override
    public final View b() {
        switch (kind) {
            default:
                return layout;
        }
    }

}
