/*
 * Bundles the four views of a splash layout (a skip button, a video texture view and a progress
 * bar inside a ConstraintLayout root) so callers reach them through fields instead of repeated
 * lookups. The constructor only stores the views it is handed and does no finding or inflating of
 * its own.
 */
package app.viewbinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.dorlevan.cam.exoplayer.player.ExoVideoTextureView;

public final class ActivitySplashBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final Button btnSkip;
    @NonNull
    public final ExoVideoTextureView exoPlayerView;
    @NonNull
    public final ProgressBar progressBar;

    public ActivitySplashBinding(@NonNull ConstraintLayout rootLayout, @NonNull Button btnSkip, @NonNull ExoVideoTextureView exoPlayerView, @NonNull ProgressBar progressBar) {
        this.rootLayout = rootLayout;
        this.btnSkip = btnSkip;
        this.exoPlayerView = exoPlayerView;
        this.progressBar = progressBar;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
