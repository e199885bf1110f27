/*
 * Wraps a single inflated layout root with no bound children. inflate() builds the view,
 * optionally adds it to parent, and records kind 0; getRoot() treats the root as a
 * ConstraintLayout for kind 0 and as a RecyclerView for any other kind.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class RecyclerLayoutBinding implements ViewBinding {
    public final int kind;
    public final ViewGroup group;

    public RecyclerLayoutBinding(ViewGroup group, int kind) {
        this.kind = kind;
        this.group = group;
    }

    public static RecyclerLayoutBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent
    ) {

        int id = 2131492957;
        // Inflating with attachToRoot false and adding the view by hand means parent must be
        // non-null when attachToParent is true.
        View rootView = inflater.inflate(id, parent, false);

        if (attachToParent) {
            parent.addView(rootView);
        }

        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The layout root must be a ConstraintLayout, because kind 0 makes getRoot() cast back to it.
        return new RecyclerLayoutBinding((ConstraintLayout) rootView, 0);
    }

    @Override
    public final View getRoot() {
        // A kind other than 0 requires group to be a RecyclerView, or the cast throws
        // ClassCastException.
        switch (kind) {
            case 0:
                return (ConstraintLayout) group;
            default:
                return (RecyclerView) group;
        }
    }

}
