/*
 * Wraps a single ConstraintLayout inflated from R.layout.fragment_router; inflate builds it and
 * getRoot returns it as a View.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorlevan.cam.R;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds only the root ConstraintLayout, which getRoot() returns.
 */
public final class FragmentRouterBinding implements ViewBinding {
    public final ConstraintLayout root;

    public FragmentRouterBinding(ConstraintLayout root) {
        this.root = root;
    }

    /** Inflates R.layout.fragment_router; attaches to parent when attachToParent is true. */
    public static FragmentRouterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Giving parent with attachToRoot false lets the inflater fit the root's layout params to
        // parent without adding it. A null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.fragment_router, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentRouterBinding((ConstraintLayout) root);
    }

    @Override
    public final View getRoot() {
        return root;
    }

}
