package app.viewbinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final View appBarLayout;
    @NonNull
    public final AppCompatImageView ivPro;
    @NonNull
    public final AppCompatImageView ivSetting;
    @NonNull
    public final AppCompatImageView ivTabDiscover;
    @NonNull
    public final AppCompatImageView ivTabHome;
    @NonNull
    public final AppCompatImageView ivTabShot;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final View topMask;
    @NonNull
    public final ViewPager2 viewPager2;

    public ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull View appBarLayout, @NonNull AppCompatImageView ivPro, @NonNull AppCompatImageView ivSetting, @NonNull AppCompatImageView ivTabDiscover, @NonNull AppCompatImageView ivTabHome, @NonNull AppCompatImageView ivTabShot, @NonNull Toolbar toolbar, @NonNull View topMask, @NonNull ViewPager2 viewPager2) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.ivPro = ivPro;
        this.ivSetting = ivSetting;
        this.ivTabDiscover = ivTabDiscover;
        this.ivTabHome = ivTabHome;
        this.ivTabShot = ivTabShot;
        this.toolbar = toolbar;
        this.topMask = topMask;
        this.viewPager2 = viewPager2;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
