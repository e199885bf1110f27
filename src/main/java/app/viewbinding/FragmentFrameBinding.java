/*
 * Inflates a layout into a FrameLayout root, requires one TextView child in it, and wraps both;
 * getRoot() uses kind to decide how the frame is returned. inflate() checks the child before
 * building the binding.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.camera.core.impl.utils.executor.h_2;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;

public final class FragmentFrameBinding implements ViewBinding {
    public final int kind;
    public final FrameLayout frame;

    public final View contentView;


    public FragmentFrameBinding(
            FrameLayout frame,
            View contentView,
            int kind
    ) {
        this.kind = kind;
        this.frame = frame;
        this.contentView = contentView;
    }

    public static FragmentFrameBinding inflate(LayoutInflater inflater, ViewGroup group) {

        // attachToRoot is false, so group only supplies layout parameters and the caller must add
        // getRoot() to a parent itself.
        View root = inflater.inflate(2131492974, group, false);

        int id = 2131297184;
        TextView contentView = (TextView) h_2.findViewInChildren(root, id);

        // A missing child fails at once with its resource name in the message instead of leaving a
        // null field.
        if (contentView == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // kind 1 makes getRoot() return frame without the FragmentContainerView cast.
        return new FragmentFrameBinding((FrameLayout) root, contentView, 1);
    }

    @Override
    public final View getRoot() {
        switch (kind) {
            case 0:
                // Kind 0 requires the frame to be a FragmentContainerView; otherwise this cast
                // throws ClassCastException.
                return (FragmentContainerView) frame;
            default:
                return frame;
        }
    }

}
