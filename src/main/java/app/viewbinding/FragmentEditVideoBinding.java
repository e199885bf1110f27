/*
 * Holds a video editing screen under a ConstraintLayout root: an ExoVideoTextureView, a thumbnail
 * list, a SeekBar with current-time and duration texts, back, play and save controls, a preview
 * view and a nested PlayerLayoutBinding footer. The binding links none of these, so keeping the
 * seek bar, the time texts and the player in step is up to the code that owns it.
 */
package app.viewbinding;

import android.view.View;
import android.widget.SeekBar;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.dorlevan.cam.exoplayer.player.ExoVideoTextureView;

public final class FragmentEditVideoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ExoVideoTextureView videoView;
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final AppCompatImageView ivPlay;
    /**
     * ivSave is an AppCompatTextView whatever its prefix suggests, so text calls such as setText
     * work on it and image setters do not.
     */
    @NonNull
    public final AppCompatTextView ivSave;
    @NonNull
    public final PlayerLayoutBinding footer;
    @NonNull
    public final View vPreview;
    @NonNull
    public final RecyclerView thumbnails;
    @NonNull
    public final SeekBar seekBar;
    @NonNull
    public final AppCompatTextView tvCurrentTime;
    @NonNull
    public final AppCompatTextView tvDuration;

    /**
     * ivSave, tvCurrentTime and tvDuration are all AppCompatTextView, so a swapped pair still
     * compiles and puts a time or the save label in the wrong view.
     */
    public FragmentEditVideoBinding(@NonNull ConstraintLayout rootView, @NonNull ExoVideoTextureView videoView, @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivPlay, @NonNull AppCompatTextView ivSave, @NonNull PlayerLayoutBinding footer, @NonNull View vPreview, @NonNull RecyclerView thumbnails, @NonNull SeekBar seekBar, @NonNull AppCompatTextView tvCurrentTime, @NonNull AppCompatTextView tvDuration) {
        this.rootView = rootView;
        this.videoView = videoView;
        this.ivBack = ivBack;
        this.ivPlay = ivPlay;
        this.ivSave = ivSave;
        this.footer = footer;
        this.vPreview = vPreview;
        this.thumbnails = thumbnails;
        this.seekBar = seekBar;
        this.tvCurrentTime = tvCurrentTime;
        this.tvDuration = tvDuration;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
