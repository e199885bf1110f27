/*
 * Same shape as ActivityFuncBinding: a ConstraintLayout root, a FragmentContainerView and an int
 * kind, all final and assigned only in the constructor.
 */
package app.viewbinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

public final class ActivityGuideBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final FragmentContainerView fcFuncs;
    @NonNull
    public final int kind;

    public ActivityGuideBinding(@NonNull ConstraintLayout rootView, @NonNull FragmentContainerView fcFuncs, int kind) {
        this.rootView = rootView;
        this.fcFuncs = fcFuncs;
        this.kind = kind;
    }

    /**
     * Returns the root as ConstraintLayout rather than View, a covariant override of
     * ViewBinding.getRoot.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
