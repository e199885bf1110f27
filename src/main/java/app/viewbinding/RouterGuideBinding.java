/*
 * Keeps the ConstraintLayout inflated from R.layout.fragment_router_guide; inflate creates it and
 * getRoot returns it as a View.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorlevan.cam.R;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Keeps only the root ConstraintLayout, which getRoot() returns.
 */
public final class RouterGuideBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public RouterGuideBinding(ConstraintLayout rootView, TextView textOnly) {
    this.rootView = rootView;
  }

    /** Inflates R.layout.fragment_router_guide; attaches to parent when attachToParent is true. */
    public static RouterGuideBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is given so the root gets layout params for it, while attaching is left to
        // addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_router_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // findViewById returns null when R.id.tv_guide is absent, and casting null to TextView
        // succeeds.
        return new RouterGuideBinding((ConstraintLayout) root, (TextView) root.findViewById(R.id.tv_guide));
    }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
