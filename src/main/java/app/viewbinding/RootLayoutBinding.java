/*
 * Wraps a bare ConstraintLayout with no bound children; the constructor stores it and getRoot()
 * returns it unchanged.
 */
package app.viewbinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class RootLayoutBinding implements ViewBinding {
    public final ConstraintLayout root;

    public RootLayoutBinding(ConstraintLayout root) {
        this.root = root;
    }

    @Override
    public final View getRoot() {
        return root;
    }

}
