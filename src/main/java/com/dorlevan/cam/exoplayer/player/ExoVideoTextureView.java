/*
 * Plays video through a PlaybackController onto this view's SurfaceTexture. The view listens to
 * its own surface callbacks. When the surface appears, it creates the controller, or gives an
 * existing one a new Surface, then prepares the stored media and plays it if autoPlay is set.
 * prepareMedia only stores the item until the surface exists. Destroying the surface releases the
 * controller but keeps the media, so the next surface prepares it again. Looping, autoPlay and
 * volume live on the view, are copied into each new controller, and are forwarded to a live one
 * when they change.
 */
package com.dorlevan.cam.exoplayer.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import app.player.events.EventSink;
import app.player.events.PlaybackController;
import app.player.events.PlaybackObserver;
import app.player.events.VideoItem;

import player.ViewCallback;

import com.google.android.exoplayer2.SimpleExoPlayer;

import app.media2.PlayerInitException;

import app.annotation.VideoViewHolder;

import app.task.DispatchRunnable;

public class ExoVideoTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    public static final int DEFAULT_RESIZE_MODE = 0;
    public EventSink errorListener;
    /**
     * This callback is handed to the controller as its eventSink and receives prepare failures as
     * PlayerInitException.
     */
    public final ViewCallback errorReporter = new ViewCallback(this);
    /**
     * This callback is handed to the controller as its playbackObserver.
     */
    public final ViewCallback eventListener = new ViewCallback(this);
    public boolean looping = true;
    public VideoItem media;
    /**
     * Posted 10 ms after a seek or when updates are turned on, and removed when updates are turned
     * off.
     */
    public final DispatchRunnable progressRunner = new DispatchRunnable(9, this);
    public PlaybackObserver stateListener;
    public boolean updateProcessEnabled = false;
    public float volume = 1.0f;
    public AudioManager audioManager;

    public ExoVideoTextureView(@NonNull Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        // Registering itself here lets the surface callbacks below drive creation and release of
        // the player.
        setSurfaceTextureListener(this);
    }

    /**
     * The surface texture must already exist. Both callers reach this only once surfaceAvailable
     * is true, and the new Surface wraps getSurfaceTexture().
     */
    public final void createPlayer() {
        PlaybackController controller = new PlaybackController(getContext().getApplicationContext());
        this.player = controller;
        controller.looping = this.looping;
        controller.autoPlay = this.autoPlay;
        float value = this.volume;
        controller.volume = value;
        SimpleExoPlayer exo2 = controller.exoPlayer;
        // Volume is pushed to the ExoPlayer only if the controller already built one; otherwise
        // only the stored field carries it.
        if (exo2 != null) {
            exo2.setVolume(value);
        }
        this.player.videoTrack = new Surface(getSurfaceTexture());
        PlaybackController playbackController = this.player;
        playbackController.playbackObserver = this.eventListener;
        playbackController.eventSink = this.errorReporter;
        playbackController.eventHolder = this.trackListener;
    }

    public final boolean isPlaying() {
        PlaybackController controller = this.player;
        // Reports false while no controller exists, for example before the first surface or after
        // release.
        return controller != null && controller.isPlaying();
    }

    public final void prepareMedia(VideoItem videoItem) {
        this.media = videoItem;
        // Without a surface the item is only remembered, and onSurfaceTextureAvailable prepares it
        // later.
        if (this.surfaceAvailable) {
            PlaybackController playbackController = this.player;
            if (playbackController == null) {
                createPlayer();
            } else if (playbackController != null && (playbackController.videoTrack != null) == false) {
                playbackController.videoTrack = new Surface(getSurfaceTexture());
            }
            PlaybackController controller = this.player;
            controller.videoItem = videoItem;
            try {
                controller.prepare();
            } catch (Exception e) {
                e.printStackTrace();
                if (controller.eventSink != null) {
                    controller.eventSink.onError(new PlayerInitException(e));
                }
            }
        }
    }

    public final void seekToProgress(SeekBar seekBar) {
        PlaybackController playbackController = this.player;
        if (playbackController != null && (playbackController.exoPlayer != null)) {
            PlaybackController playbackController2 = this.player;
            // The SeekBar progress is used directly as the seek position, which ExoPlayer reads in
            // milliseconds. For example, progress 5000 seeks to 5 s.
            long j_progress = seekBar.getProgress();
            SimpleExoPlayer exo = playbackController2.exoPlayer;
            if (exo != null) {
                exo.seekTo(j_progress);
            }
            // Playback resumes after any seek, and the progress updates are scheduled 10 ms later.
            this.player.play();
            postDelayed(this.progressRunner, 10L);
        }
    }

    public void setAutoPlay(boolean z) {
        // Stored on the view so that a controller created later picks it up in createPlayer.
        if (this.autoPlay != z) {
            this.autoPlay = z;
            PlaybackController playbackController = this.player;
            if (playbackController != null) {
                playbackController.autoPlay = z;
            }
        }
    }

    public void setLooping(boolean z) {
        if (this.looping != z) {
            this.looping = z;
            PlaybackController playbackController = this.player;
            if (playbackController != null) {
                playbackController.looping = z;
            }
        }
    }

    public void setOnErrorListener(EventSink eventSink) {
        this.errorListener = eventSink;
    }

    public void setOnStateListener(PlaybackObserver playbackObserver) {
        this.stateListener = playbackObserver;
    }

    public void setUpdateProcess(boolean z) {
        this.updateProcessEnabled = z;
        DispatchRunnable runnable = this.progressRunner;
        // Turning updates off removes every queued post of the runner from this view's handler.
        if (!z) {
            removeCallbacks(runnable);
        } else {
            postDelayed(runnable, 10L);
        }
    }

    public void setVolume(float f) {
        // Unchanged values are ignored. A live ExoPlayer gets the new volume at once, and the
        // stored value covers players created later.
        if (this.volume != f) {
            this.volume = f;
            PlaybackController playbackController2 = this.player;
            if (playbackController2 != null) {
                playbackController2.volume = f;
                if (playbackController2.exoPlayer != null) {
                    playbackController2.exoPlayer.setVolume(f);
                }
            }
        }
    }

    public VideoItem getMedia() {
        return this.media;
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i2) {
        Log.i("ExoVideoTextureView", "onSurfaceTextureAvailable: " + hashCode());
        // The flag is set before the controller is built, so prepareMedia calls from now on
        // prepare at once instead of waiting.
        this.surfaceAvailable = true;
        PlaybackController playbackController = this.player;
        if (playbackController == null) {
            createPlayer();
        } else if (playbackController != null && (playbackController.videoTrack != null) == false) {
            playbackController.videoTrack = new Surface(getSurfaceTexture());
        }
        VideoItem videoItem = this.media;
        if (videoItem != null) {
            PlaybackController playbackController2 = this.player;
            playbackController2.videoItem = videoItem;
            try {
                playbackController2.prepare();
            } catch (Exception e) {
                e.printStackTrace();
                if (playbackController2.eventSink != null) {
                    playbackController2.eventSink.onError(new PlayerInitException(e));
                }
            }
            // Playback starts here only when autoPlay is on and media was stored.
            if (this.autoPlay) {
                this.player.play();
            }
        }
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        Log.i("ExoVideoTextureView", "onSurfaceTextureDestroyed: " + hashCode());
        // Passing false tells releasePlayer to keep media, so a new surface will prepare the same
        // item again.
        this.surfaceAvailable = false;
        releasePlayer(false);
        // Returning true tells TextureView it may release the SurfaceTexture itself after this
        // call.
        return true;
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i2) {
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    public final void pausePlayback() {
        PlaybackController playbackController = this.player;
        // Does nothing unless playback is active. playRequested is cleared so the controller no
        // longer treats play as requested.
        if (playbackController != null && (playbackController.isPlaying())) {
            PlaybackController controller = this.player;
            SimpleExoPlayer exo = controller.exoPlayer;
            if (exo != null) {
                controller.playRequested = false;
                exo.pause();
            }
        }
    }

    public final void releasePlayer(boolean z) {
        PlaybackController playbackController = this.player;
        if (playbackController != null) {
            // ExoPlayer is stopped, detached from the controller's listener and released, in that
            // order. Any throwable is printed and ignored, so the field clearing below still runs.
            try {
                SimpleExoPlayer exo = playbackController.exoPlayer;
                if (exo != null) {
                    exo.stop();
                    playbackController.exoPlayer.removeListener(playbackController.playerListener);
                    playbackController.exoPlayer.release();
                    playbackController.exoPlayer = null;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            playbackController.videoItem = null;
            // The Surface over the texture is released, and every reference is dropped so the
            // controller can be collected.
            if (playbackController.videoTrack != null) {
                playbackController.videoTrack.release();
            }
            playbackController.videoTrack = null;
            playbackController.context = null;
            playbackController.eventSink = null;
            playbackController.playbackObserver = null;
            playbackController.eventHolder = null;
            this.player = null;
        }
        // Passing true also forgets the media, so the next available surface prepares nothing.
        if (z) {
            this.media = null;
        }
    }

    public final void start() {
        PlaybackController playbackController = this.player;
        // Does nothing when there is no controller, and does not restart playback that is already
        // running.
        if (playbackController != null && (playbackController.isPlaying()) == false) {
            this.player.play();
        }
    }

    /**
     * Set and cleared only by the surface callbacks, and checked by prepareMedia.
     */
    public boolean surfaceAvailable = false;

    /**
     * Null until the first surface arrives or a prepare with a surface, and set back to null by
     * releasePlayer.
     */
    public PlaybackController player;

    /**
     * Handed to each new controller as its eventHolder.
     */
    public final VideoViewHolder trackListener = new VideoViewHolder(21, this);

    public boolean autoPlay = false;
}
