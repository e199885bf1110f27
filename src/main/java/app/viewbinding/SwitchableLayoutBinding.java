package app.viewbinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * kind is stored for callers only. getRoot() returns layout for every value, including negative or
 * unknown ones.
 */
public final class SwitchableLayoutBinding implements ViewBinding {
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
    public final View getRoot() {
        switch (kind) {
            default:
                return layout;
        }
    }

}
