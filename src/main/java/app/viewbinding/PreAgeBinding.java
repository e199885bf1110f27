/*
 * Holds the views of a NestedScrollView screen: a framework VideoView, a mask image, a SeekBar, a
 * continue text and a player view. Nothing is looked up; the constructor stores the six references
 * it receives, and getRoot returns the scroll view.
 */
package app.viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class PreAgeBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView rootView;
    @NonNull
    public final VideoView videoView;
    @NonNull
    public final ImageView ivMask;
    @NonNull
    public final SeekBar seekBar;
    @NonNull
    public final TextView tvContinue;
    @NonNull
    public final View vPlayer;

    public PreAgeBinding(@NonNull NestedScrollView rootView, @NonNull VideoView videoView, @NonNull ImageView ivMask, @NonNull SeekBar seekBar, @NonNull TextView tvContinue, @NonNull View vPlayer) {
        this.rootView = rootView;
        this.videoView = videoView;
        this.ivMask = ivMask;
        this.seekBar = seekBar;
        this.tvContinue = tvContinue;
        this.vPlayer = vPlayer;
    }

    @NonNull
    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }
}
