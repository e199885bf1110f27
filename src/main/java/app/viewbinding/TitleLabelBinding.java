/*
 * Inflates a layout and binds its single AppCompatTextView btn, found by R.id.btn, under a
 * ConstraintLayout root.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorlevan.cam.R;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * One AppCompatTextView btn under root. getRoot() returns root, not the btn.
 */
public final class TitleLabelBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final AppCompatTextView btn;

    public TitleLabelBinding(ConstraintLayout root, AppCompatTextView btn) {
        this.root = root;
        this.btn = btn;
    }

    /** Inflates R.layout.fragment_instruction; attaches to parent when attachToParent is true. */
    public static TitleLabelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed false, so the view is built unattached; parent still supplies
        // layout parameters and must be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_instruction, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The casts require the layout root to be a ConstraintLayout and btn to be an
        // AppCompatTextView, else ClassCastException is thrown.
        return new TitleLabelBinding((ConstraintLayout) root, (AppCompatTextView) root.findViewById(R.id.btn));
    }

    @Override
    public final View getRoot() {
        return root;
    }

}
