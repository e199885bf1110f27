/*
 * Holds the views of a ConstraintLayout-rooted screen with an ExoVideoTextureView inside a
 * FrameLayout, an export image, and a CardView loading panel with its text. Five views come in
 * with the root. layoutImage, tvTipSave and ivBack are then looked up by id, so the root must
 * already hold them.
 */
package app.viewbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.dorlevan.cam.R;
import com.dorlevan.cam.exoplayer.player.ExoVideoTextureView;

public final class FragmentSaveVideoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final FrameLayout clVideo;
    @NonNull
    public final ExoVideoTextureView exoPlayerView;
    @NonNull
    public final AppCompatImageView ivExport;
    @NonNull
    public final CardView shopLoading;
    @NonNull
    public final AppCompatTextView loadingText;
    /**
     * Typed as plain View, so any view class carrying R.id.layoutImage fits.
     */
    @NonNull
    public final View layoutImage;
    @NonNull
    public final TextView tvTipSave;
    @NonNull
    public final AppCompatImageView ivBack;

    public FragmentSaveVideoBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout clVideo, @NonNull ExoVideoTextureView exoPlayerView, @NonNull AppCompatImageView ivExport, @NonNull CardView shopLoading, @NonNull AppCompatTextView loadingText) {
        this.rootView = rootView;
        this.clVideo = clVideo;
        this.exoPlayerView = exoPlayerView;
        this.ivExport = ivExport;
        this.shopLoading = shopLoading;
        this.loadingText = loadingText;
        this.layoutImage = rootView.findViewById(R.id.layoutImage);
        this.tvTipSave = rootView.findViewById(R.id.tvTipSave);
        // If several views share R.id.ivBack, the first one met in the depth-first search is
        // taken.
        this.ivBack = rootView.findViewById(R.id.ivBack);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
