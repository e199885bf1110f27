/*
 * Gathers the views of a screen whose root is a NestedScrollView, so callers reach them as fields
 * instead of searching the tree. Nine views, the root included, come in through the constructor.
 * ivGradient and ivFrame are then found by id under that root, so those two depend on the tree
 * already being built when the binding is made. getRoot returns the scroll view itself.
 */
package app.viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import com.dorlevan.cam.R;
import com.dorlevan.cam.widget.DynamicClipImageView;
import com.dorlevan.cam.widget.VerticalSeekBar;

public final class FragmentPreCartoonBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView rootView;
    @NonNull
    public final DynamicClipImageView clipImageView;
    @NonNull
    public final AppCompatImageView ivItem1;
    @NonNull
    public final AppCompatImageView ivItem2;
    @NonNull
    public final AppCompatImageView ivItem3;
    @NonNull
    public final ImageView ivVideoCover;
    @NonNull
    public final VerticalSeekBar sliderView;
    @NonNull
    public final TextView tvContinue;
    @NonNull
    public final View vPlayer;
    @NonNull
    public final AppCompatImageView ivGradient;
    /** The picture in the player frame (2131296684; the inflater checks it but does not pass it): the chosen style's frame. */
    @NonNull
    public final AppCompatImageView ivFrame;

    public FragmentPreCartoonBinding(@NonNull NestedScrollView rootView, @NonNull DynamicClipImageView clipImageView, @NonNull AppCompatImageView ivItem1, @NonNull AppCompatImageView ivItem2, @NonNull AppCompatImageView ivItem3, @NonNull ImageView ivVideoCover, @NonNull VerticalSeekBar sliderView, @NonNull TextView tvContinue, @NonNull View vPlayer) {
        this.rootView = rootView;
        this.clipImageView = clipImageView;
        this.ivItem1 = ivItem1;
        this.ivItem2 = ivItem2;
        this.ivItem3 = ivItem3;
        this.ivVideoCover = ivVideoCover;
        this.sliderView = sliderView;
        this.tvContinue = tvContinue;
        this.vPlayer = vPlayer;
        // findViewById checks rootView and its descendants and returns the first view with the id,
        // or null when none has it, so the layout must contain R.id.ivGradient for this field to
        // be set.
        this.ivGradient = rootView.findViewById(R.id.ivGradient);
        this.ivFrame = rootView.findViewById(R.id.iv_banner);
    }

    @NonNull
    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }
}
