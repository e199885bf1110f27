package app.viewbinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import s2.a_2;

/**
 * Holds only the root ConstraintLayout, which b() returns.
 */
public final class RootLayoutBinding implements a_2 {
    public final ConstraintLayout root;

    public RootLayoutBinding(ConstraintLayout root) {
        this.root = root;
    }

    @Override
    public final View b() {
        return root;
    }

}
