/*
 * Collects the top area of a screen under one ConstraintLayout root: a header view, five image
 * buttons, a Toolbar, a divider and a ViewPager2. The constructor keeps each reference unchanged
 * and getRoot() returns root, so the pager and toolbar are reached only through their fields.
 */
package app.viewbinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;

public final class MainToolbarBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final View header;

    public final AppCompatImageView backButton;

    public final AppCompatImageView menuButton;

    public final AppCompatImageView shareButton;

    public final AppCompatImageView closeButton;

    public final AppCompatImageView helpButton;

    public final Toolbar toolbar;

    public final View divider;

    public final ViewPager2 pager;

    /**
     * The five AppCompatImageView parameters share a type, so their order (back, menu, share,
     * close, help) is all that ties each to the right field.
     */
    public MainToolbarBinding(
            ConstraintLayout root,
            View header,
            AppCompatImageView backButton,
            AppCompatImageView menuButton,
            AppCompatImageView shareButton,
            AppCompatImageView closeButton,
            AppCompatImageView helpButton,
            Toolbar toolbar,
            View divider,
            ViewPager2 pager
    ) {
        this.root = root;
        this.header = header;
        this.backButton = backButton;
        this.menuButton = menuButton;
        this.shareButton = shareButton;
        this.closeButton = closeButton;
        this.helpButton = helpButton;
        this.toolbar = toolbar;
        this.divider = divider;
        this.pager = pager;
    }

    @Override
    public final View getRoot() {
        return root;
    }

}
