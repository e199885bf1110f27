/*
 * Holds the views of an album screen under a ConstraintLayout root: a TabLayout and a ViewPager2,
 * a back image and a camera image, an action button text, a tip layout and a FrameLayout
 * container. The binding only stores these references, so joining tabs to pages and filling the
 * container are left to the code that owns it.
 */
package app.viewbinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.dorlevan.cam.widget.AppCompatRobotoMediumTextView;
import com.google.android.material.tabs.TabLayout;

public final class FragmentAlbumBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final AppCompatRobotoMediumTextView actionButton;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final AppCompatImageView ivCamera;
    /**
     * tabLayout and viewPager are held side by side but not connected here, so tab selection and
     * page changes stay independent until a caller links them.
     */
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final LinearLayoutCompat tipLayout;
    @NonNull
    public final ViewPager2 viewPager;

    public FragmentAlbumBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatRobotoMediumTextView actionButton, @NonNull FrameLayout container, @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivCamera, @NonNull TabLayout tabLayout, @NonNull LinearLayoutCompat tipLayout, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.container = container;
        this.ivBack = ivBack;
        this.ivCamera = ivCamera;
        this.tabLayout = tabLayout;
        this.tipLayout = tipLayout;
        this.viewPager = viewPager;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
