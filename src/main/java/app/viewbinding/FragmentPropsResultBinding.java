/*
 * Holds the views of a ConstraintLayout-rooted screen built around an ExoVideoTextureView. A
 * loading image, a play image, a progress text, a SeekBar, a tip text and a title text are passed
 * in. tvDuration, ivBack and ivSave are then found by id under the root, so the root must already
 * contain its children when the binding is built.
 */
package app.viewbinding;

import android.view.View;
import com.dorlevan.cam.R;
import android.widget.SeekBar;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.dorlevan.cam.exoplayer.player.ExoVideoTextureView;

public final class FragmentPropsResultBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ExoVideoTextureView player;
    @NonNull
    public final AppCompatImageView pbLoading;
    @NonNull
    public final AppCompatImageView ivPlay;
    @NonNull
    public final AppCompatTextView tvProgress;
    @NonNull
    public final SeekBar seekBar;
    @NonNull
    public final AppCompatTextView tvTip;
    @NonNull
    public final AppCompatTextView tvTitle;

    /** Not kept by the inflater: looked up by id. */
    public final AppCompatTextView tvDuration;
    public final AppCompatImageView ivBack;
    /**
     * Declared as AppCompatTextView, so the view carrying R.id.ivSave must be one: findViewById's
     * result is cast on assignment, and a different view type throws ClassCastException.
     */
    public final AppCompatTextView ivSave;

    public FragmentPropsResultBinding(@NonNull ConstraintLayout rootView, @NonNull ExoVideoTextureView player, @NonNull AppCompatImageView pbLoading, @NonNull AppCompatImageView ivPlay, @NonNull AppCompatTextView tvProgress, @NonNull SeekBar seekBar, @NonNull AppCompatTextView tvTip, @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.player = player;
        this.pbLoading = pbLoading;
        this.ivPlay = ivPlay;
        this.tvProgress = tvProgress;
        this.seekBar = seekBar;
        this.tvTip = tvTip;
        this.tvTitle = tvTitle;
        this.tvDuration = rootView.findViewById(R.id.tv_progress_time);
        this.ivBack = rootView.findViewById(R.id.ivBack);
        this.ivSave = rootView.findViewById(R.id.ivSave);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
