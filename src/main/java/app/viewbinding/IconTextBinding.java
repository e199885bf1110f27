package app.viewbinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Icon and label under one ConstraintLayout root. b() returns the root, so that is the view to add
 * to a parent.
 */
public final class IconTextBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final AppCompatImageView icon;

    public final AppCompatTextView label;

    public IconTextBinding(ConstraintLayout root, AppCompatImageView icon, AppCompatTextView label) {
        this.root = root;
        this.icon = icon;
        this.label = label;
    }

    @Override
    public final View getRoot() {
        return root;
    }

}
