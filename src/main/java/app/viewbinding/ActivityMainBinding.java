/*
 * Gives callers direct field access to ten views under one ConstraintLayout; nothing here looks
 * views up, so whoever builds the binding must pass each view already found, in constructor order.
 */
package app.viewbinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the toolbar, its appBarLayout, five icon buttons, a topMask and a ViewPager2 under root. The
 * constructor takes them in field order, and swapping two AppCompatImageView arguments compiles
 * but binds the wrong buttons.
 */
public final class ActivityMainBinding implements ViewBinding {
    public final ConstraintLayout root;

    /**
     * Typed only as View, so callers needing app-bar behaviour must cast it.
     */
    public final View appBarLayout;

    public final AppCompatImageView ivPro;

    public final AppCompatImageView ivSetting;

    public final AppCompatImageView ivTabDiscover;

    public final AppCompatImageView ivTabHome;

    public final AppCompatImageView ivTabShot;

    public final Toolbar toolbar;

    /**
     * Also a plain View; anything beyond View's own methods needs a cast.
     */
    public final View topMask;

    public final ViewPager2 viewPager2;

    /**
     * No argument is checked, so a null passed here stays null in its field.
     */
    public ActivityMainBinding(
            ConstraintLayout root,
            View appBarLayout,
            AppCompatImageView ivPro,
            AppCompatImageView ivSetting,
            AppCompatImageView ivTabDiscover,
            AppCompatImageView ivTabHome,
            AppCompatImageView ivTabShot,
            Toolbar toolbar,
            View topMask,
            ViewPager2 viewPager2
    ) {
        this.root = root;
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

    /**
     * Returns root typed as View, unlike the sibling bindings that narrow it to ConstraintLayout;
     * callers cast to reach layout methods.
     */
    @Override
    public final View getRoot() {
        return root;
    }

}
