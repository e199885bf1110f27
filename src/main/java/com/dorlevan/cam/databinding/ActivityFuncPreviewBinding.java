/*
 * View binding for the function preview screen: a FrameLayout root and the FragmentContainerView
 * inside it that hosts the preview fragments. The caller supplies both views, and getRoot returns
 * the root narrowed to FrameLayout.
 */
package com.dorlevan.cam.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

public final class ActivityFuncPreviewBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final FragmentContainerView fragmentContainer;

    public ActivityFuncPreviewBinding(@NonNull FrameLayout rootView, @NonNull FragmentContainerView fragmentContainer) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
