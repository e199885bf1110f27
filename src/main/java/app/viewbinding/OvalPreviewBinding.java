/*
 * Binds an image, a badge and an overlay under a ConstraintLayout root, with two constructors that
 * record in kind which one was used. getRoot() returns root for either kind.
 */
package app.viewbinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorlevan.cam.widget.OvalImageView;

import androidx.viewbinding.ViewBinding;

public final class OvalPreviewBinding implements ViewBinding {
    public final int kind;
    public final ConstraintLayout root;

    public final ImageView photo;

    public final ImageView badge;

    public final View overlay;

    /**
     * Not final, because only the five-argument constructor assigns it; after the four-argument
     * one it stays null.
     */
    public View anchorView;

    public OvalPreviewBinding(
            ConstraintLayout root,
            ImageView photo,
            ImageView badge,
            View overlay,
            View anchorView
    ) {
        kind = 0;
        this.root = root;
        this.photo = photo;
        this.badge = badge;
        this.overlay = overlay;
        this.anchorView = anchorView;
    }

    @Override
    public final View getRoot() {
        switch (kind) {
            default:
                return root;
        }
    }

    public OvalPreviewBinding(
            ConstraintLayout root,
            ImageView photo,
            OvalImageView overlay,
            ImageView badge
    ) {
        // Here overlay is an OvalImageView and comes before badge in the argument list, the
        // reverse of the other constructor.
        kind = 1;
        this.root = root;
        this.photo = photo;
        this.overlay = overlay;
        this.badge = badge;
    }
}
