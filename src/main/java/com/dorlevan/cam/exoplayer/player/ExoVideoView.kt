/*
 * Puts the controller's play view inside this FrameLayout and turns each call into a message sent
 * through ExoPlayerController.sendMessage. Each message carries an ActionListEvent and, for media,
 * loop and mute, the argument. Construction sends create before any method of this view can send
 * set_media, loop, mute or reset, so the controller gets create first.
 */
package com.dorlevan.cam.exoplayer.player

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import app.player.events.VideoItem
import player.ActionListEvent
import player.ExoPlayerController
import player.VideoPlayerListener
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Video view backed by an ExoPlayerController (its own playback thread): setMedia plays a raw
 * resource, file or URL; bindLifecycle pauses, resumes and releases it with a lifecycle owner.
 */
class ExoVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    val controller = ExoPlayerController(context, true, true, false)
    val isUpdating = AtomicBoolean(false)

    init {
        // MATCH_PARENT in both directions makes the player view fill this whole FrameLayout.
        addView(controller.getPlayView(), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        ExoPlayerController.sendMessage(controller, ActionListEvent.create)
    }

    fun setPlayerListener(listener: VideoPlayerListener?) {
        // The listener goes onto the controller as given, null included.
        controller.playerListener = listener
    }

    /**
     * The view adds no lifecycle observer by itself, so without this call the player is not tied
     * to any lifecycle.
     */
    fun bindLifecycle(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(controller.lifecycleHelper)
    }

    fun setMedia(media: VideoItem) {
        ExoPlayerController.sendMessage(controller, ActionListEvent.set_media, media)
    }

    fun setLoop(loop: Boolean) {
        ExoPlayerController.sendMessage(controller, ActionListEvent.loop, loop)
    }

    fun setMute(mute: Boolean) {
        ExoPlayerController.sendMessage(controller, ActionListEvent.mute, mute)
    }

    fun reset() {
        ExoPlayerController.sendMessage(controller, ActionListEvent.reset)
    }
}
