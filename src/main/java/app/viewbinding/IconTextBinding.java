package app.viewbinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Icon and btnTry under one ConstraintLayout root. getRoot() returns the root, so that is the view to add
 * to a parent.
 */
public final class IconTextBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final AppCompatImageView btnClose;

    public final AppCompatTextView btnTry;

    public IconTextBinding(ConstraintLayout root, AppCompatImageView btnClose, AppCompatTextView btnTry) {
        this.root = root;
        this.btnClose = btnClose;
        this.btnTry = btnTry;
    }

    @Override
    public final View getRoot() {
        return root;
    }

}
