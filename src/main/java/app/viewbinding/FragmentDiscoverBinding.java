/*
 * Holds a discover screen's picture list, an add button text, a network settings group and a video
 * area under a ConstraintLayout root. It only stores these references.
 */
package app.viewbinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentDiscoverBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * networkSetting is a second ConstraintLayout, and getRoot returns rootView, never this group.
     */
    @NonNull
    public final ConstraintLayout networkSetting;
    @NonNull
    public final RecyclerView rvPicList;
    @NonNull
    public final AppCompatTextView addButton;
    /**
     * A plain View, so only View methods apply to it without a cast.
     */
    @NonNull
    public final View videoArea;

    public FragmentDiscoverBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout networkSetting, @NonNull RecyclerView rvPicList, @NonNull AppCompatTextView addButton, @NonNull View videoArea) {
        this.rootView = rootView;
        this.networkSetting = networkSetting;
        this.rvPicList = rvPicList;
        this.addButton = addButton;
        this.videoArea = videoArea;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
