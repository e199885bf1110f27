/*
 * Holds the views of a NestedScrollView screen with an ExoVideoView, three item images, a video
 * cover, a gradient image, a continue text and a player view. All nine references, the root
 * included, arrive through the constructor with no lookups, so the caller must find or create each
 * view first. getRoot returns the scroll view.
 */
package app.viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import com.dorlevan.cam.exoplayer.player.ExoVideoView;

public final class PreAnimalTestBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView rootView;
    @NonNull
    public final ExoVideoView videoView;
    @NonNull
    public final AppCompatImageView ivItem1;
    @NonNull
    public final AppCompatImageView ivItem2;
    @NonNull
    public final AppCompatImageView ivItem3;
    @NonNull
    public final ImageView ivVideoCover;
    @NonNull
    public final AppCompatImageView ivGradient;
    @NonNull
    public final TextView tvContinue;
    @NonNull
    public final View vPlayer;

    /**
     * Order matters: arguments of the same type, such as the three item images and ivGradient, can
     * be swapped without a compile error.
     */
    public PreAnimalTestBinding(@NonNull NestedScrollView rootView, @NonNull ExoVideoView videoView, @NonNull AppCompatImageView ivItem1, @NonNull AppCompatImageView ivItem2, @NonNull AppCompatImageView ivItem3, @NonNull ImageView ivVideoCover, @NonNull AppCompatImageView ivGradient, @NonNull TextView tvContinue, @NonNull View vPlayer) {
        this.rootView = rootView;
        this.videoView = videoView;
        this.ivItem1 = ivItem1;
        this.ivItem2 = ivItem2;
        this.ivItem3 = ivItem3;
        this.ivVideoCover = ivVideoCover;
        this.ivGradient = ivGradient;
        this.tvContinue = tvContinue;
        this.vPlayer = vPlayer;
    }

    @NonNull
    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }
}
