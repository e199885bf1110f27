package app.viewbinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * A row of three images under one layout. kind is chosen by the caller and does not change getRoot(),
 * which returns layout for any value.
 */
public final class ImageRowBinding implements ViewBinding {
    public final int kind;
    public final ConstraintLayout layout;

    public final ImageView firstImage;

    public final ImageView secondImage;

    public final ImageView thirdImage;


    public ImageRowBinding(
            ConstraintLayout layout,
            ImageView firstImage,
            ImageView secondImage,
            ImageView thirdImage,
            int kind
    ) {
        this.kind = kind;
        this.layout = layout;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
    }

    @Override
    public final View getRoot() {
        switch (kind) {
            default:
                return layout;
        }
    }

}
