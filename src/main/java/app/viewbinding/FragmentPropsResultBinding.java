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
    public final AppCompatImageView ivBack;
    @NonNull
    public final AppCompatImageView ivPlay;
    @NonNull
    public final AppCompatTextView tvCurrentTime;
    @NonNull
    public final SeekBar seekBar;
    @NonNull
    public final AppCompatTextView ivSave;
    @NonNull
    public final AppCompatTextView tvDuration;

    /** Loading indicator over the player (looked up by id). */
    public final View pbLoading;

    public FragmentPropsResultBinding(@NonNull ConstraintLayout rootView, @NonNull ExoVideoTextureView player, @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivPlay, @NonNull AppCompatTextView tvCurrentTime, @NonNull SeekBar seekBar, @NonNull AppCompatTextView ivSave, @NonNull AppCompatTextView tvDuration) {
        this.rootView = rootView;
        this.player = player;
        this.ivBack = ivBack;
        this.ivPlay = ivPlay;
        this.tvCurrentTime = tvCurrentTime;
        this.seekBar = seekBar;
        this.ivSave = ivSave;
        this.tvDuration = tvDuration;
        this.pbLoading = rootView.findViewById(R.id.pbLoading);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
