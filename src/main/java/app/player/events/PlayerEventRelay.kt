/*
 * Relays player listener events to one of two host controllers, choosing the host from kind on
 * every callback. For the PlaybackController host, a video size change either lets the video
 * view's aspect-ratio parent size it or sets a centre-crop matrix on the texture directly. Its
 * ready, buffering and ended states update the controller's playing and completed flags before
 * notifying the observer, and errors go to its event sink. For the PlayerController host, each
 * handled event is logged under one tag and passed to the controller's callback. The target is
 * cast on each use, so kind and target must agree for the relay's whole life.
 */
package app.player.events

import android.graphics.Matrix
import android.graphics.RectF
import android.util.Log
import app.annotation.VideoViewHolder
import app.media2.PlayerInitException
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.text.Cue
import com.dorlevan.cam.exoplayer.player.ExoAspectRatioView
import com.dorlevan.cam.exoplayer.player.ExoVideoTextureView
import com.google.android.exoplayer2.video.VideoSize
import kotlin.math.max
import player.PlayerController

/**
 * Player listener shared by two hosts, selected by [kind]:
 *
 *   - kind = 0        →  [PlaybackController]: fits the video view to the video size and
 *                        forwards playback state changes to its observer
 *   - any other kind  →  [PlayerController]: logs the events and forwards them to its callback
 *
 * All other listener callbacks are ignored.
 */
class PlayerEventRelay(
   @JvmField val kind: Int,
   @JvmField val target: Any?,
) : Player.Listener {

   // ── PlaybackController ──────────────────────────────────────────────────

   private fun outSink(): EventSink? = controller().eventSink
   /**
    * Each accessor reads the controller's current field on every call rather than caching it, so a
    * holder, observer or sink swapped on the controller is used from the next event on. The cast
    * throws ClassCastException if kind is 0 and target is not a PlaybackController.
    */
   private fun holder(): VideoViewHolder? = controller().eventHolder
   private fun obs(): PlaybackObserver? = controller().playbackObserver
   private fun controller(): PlaybackController = target as PlaybackController

   // ── PlayerController ────────────────────────────────────────────────────

   private fun trimController(): PlayerController = target as PlayerController

   override fun onRepeatModeChanged(repeatMode: Int) {}
   override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}
   override fun onCues(cues: List<Cue>) {}
   override fun onIsPlayingChanged(isPlaying: Boolean) {}
   override fun onAudioSessionIdChanged(audioSessionId: Int) {}

   /**
    * For kind 0, nothing happens without a view holder, and the video view is cast to
    * ExoVideoTextureView. Whether its parent is an ExoAspectRatioView decides between handing the
    * ratio to that parent and transforming the texture here.
    */
   override fun onVideoSizeChanged(videoSize: VideoSize) {
      when (kind) {
         0 -> {
            val h = holder() ?: return
            val width = videoSize.width
            val height = videoSize.height
            val rotationDegrees = videoSize.unappliedRotationDegrees
            val pixelWidthHeightRatio = videoSize.pixelWidthHeightRatio

            if ((h.videoView as ExoVideoTextureView).parent is ExoAspectRatioView) {
               val parent = (h.videoView as ExoVideoTextureView).parent as ExoAspectRatioView
               val oldResizeMode = parent.resizeMode
               // The pixel ratio corrects for non-square pixels, and a zero width or height falls
               // back to 1 instead of dividing by zero. Example: 1920x1080 with pixel ratio 1
               // gives about 1.778.
               val aspectRatio =
                  if (height == 0 || width == 0) 1f
                  else width * pixelWidthHeightRatio / height.toFloat()

               // A rotation of 90 or 270 degrees swaps the displayed axes, so the ratio is
               // inverted. The 1920x1080 example rotated 90 becomes 0.5625, which with autoResize
               // is below 0.75 and picks mode 2.
               val effectiveAspectRatio =
                  if (rotationDegrees == 90 || rotationDegrees == 270) 1f / aspectRatio
                  else aspectRatio

               // With auto resize, narrow videos (aspect ratio below 0.75) get mode 2, others mode 0
               val newResizeMode =
                  if (parent.autoResize) {
                     if (effectiveAspectRatio >= 0.75f) 0
                     else 2
                  } else oldResizeMode

               val textureView = parent.textureView
               val transform = Matrix()
               val textureViewWidth = textureView.width.toFloat()
               val textureViewHeight = textureView.height.toFloat()
               val rotation = rotationDegrees

               // The rotation is applied around the view centre, then rescaled so the rotated
               // rectangle fills the view's original bounds. Example: a 1080x1920 view rotated 90
               // maps to 1920x1080, so x is scaled by 1080/1920 = 0.5625 and y by 1920/1080 ≈
               // 1.778. Without measured dimensions or with no rotation the matrix stays identity.
               if (textureViewWidth != 0f && textureViewHeight != 0f && rotation != 0) {
                  val pivotPointX = textureViewWidth / 2
                  val pivotPointY = textureViewHeight / 2
                  transform.postRotate(rotation.toFloat(), pivotPointX, pivotPointY)
                  val originalTextureRect = RectF(0f, 0f, textureViewWidth, textureViewHeight)
                  val rotatedTextureRect = RectF()
                  transform.mapRect(rotatedTextureRect, originalTextureRect)
                  transform.postScale(
                     textureViewWidth / rotatedTextureRect.width(),
                     textureViewHeight / rotatedTextureRect.height(),
                     pivotPointX,
                     pivotPointY,
                  )
               }
               // This is set even when the matrix is identity, so a rotation left from an earlier
               // video is cleared.
               textureView.setTransform(transform)

               // Layout is requested only when the ratio or mode really changes, so repeated size
               // events with equal values cause no relayout.
               if (parent.aspectRatio != effectiveAspectRatio || parent.resizeMode != newResizeMode) {
                  parent.aspectRatio = effectiveAspectRatio
                  parent.resizeMode = newResizeMode
                  parent.requestLayout()
               }
            } else {
               val textureView = h.videoView as ExoVideoTextureView
               val resizeMode = ExoVideoTextureView.DEFAULT_RESIZE_MODE
               val aspectRatio =
                  if (height == 0 || width == 0) 1f
                  else width * pixelWidthHeightRatio / height.toFloat()

               val effectiveAspectRatio =
                  if (rotationDegrees == 90 || rotationDegrees == 270) 1f / aspectRatio
                  else aspectRatio

               // Mode 0 for narrow videos (aspect ratio below 0.75), mode 1 otherwise
               val effectiveResizeMode =
                  if (effectiveAspectRatio >= 0.75f) 1
                  else 0

               val transformationMatrix = Matrix()

               val textureViewWidth = textureView.width.toFloat()
               val textureViewHeight = textureView.height.toFloat()

               // Without measured view dimensions or a known video size no scale can be computed,
               // so the texture keeps whatever transform it already had.
               if (textureViewWidth != 0f && textureViewHeight != 0f && width != 0 && height != 0) {
                  // The texture is stretched to fill the view by default. Scaling each axis by
                  // bias over its own scale gives the video a uniform net scale equal to the
                  // larger of the two, centre-cropping it. Example: view 1080x1920 and video
                  // 480x1280 give scales 2.25 and 1.5, so bias is 2.25. X stays 1 and y becomes
                  // 1.5, showing 1080x2880 cropped top and bottom.
                  if (effectiveResizeMode == 0) {
                     val widthScale = textureViewWidth / width
                     val heightScale = textureViewHeight / height
                     val bias = max(widthScale, heightScale)
                     transformationMatrix.setScale(
                        bias / widthScale, bias / heightScale, textureViewWidth / 2.0f, textureViewHeight / 2.0f,
                     )
                  } else {
                     // Map the texture to the video's own size, centred, then scale it to cover the view
                     val scaledTextureWidth = width.toFloat()
                     val scaledTextureHeight = height.toFloat()
                     val bias = max(textureViewWidth / scaledTextureWidth, textureViewHeight / scaledTextureHeight)
                     // As pre-operations, the scale below acts on points before this translation:
                     // the texture is first shrunk to the video size, then centred, and the
                     // post-scale by bias enlarges it about the centre. Example: view 1080x1920
                     // and video 1920x1080 give bias = max(0.5625, 1.778) = 1.778, about
                     // 3413x1920, cropped at the sides.
                     transformationMatrix.preTranslate(
                        (textureViewWidth - scaledTextureWidth) / 2.0f,
                        (textureViewHeight - scaledTextureHeight) / 2.0f,
                     )
                     transformationMatrix.preScale(
                        scaledTextureWidth / textureViewWidth,
                        scaledTextureHeight / textureViewHeight,
                     )
                     transformationMatrix.postScale(
                        bias,
                        bias,
                        textureViewWidth / 2.0f,
                        textureViewHeight / 2.0f,
                     )
                  }
                  textureView.setTransform(transformationMatrix)
               }
            }
         }
         else -> {
            // Only the dimensions are logged; the whole VideoSize goes to the callback, and
            // nothing is forwarded when no callback is set.
            val controller = trimController()
            Log.i("ExoPlayerImpl", "onVideoSizeChanged: " + videoSize.width + "-" + videoSize.height)
            controller.callback?.onVideoSizeChanged(videoSize)
         }
      }
   }

   override fun onRenderedFirstFrame() {
      when (kind) {
         0 -> obs()?.onRenderFirstFrame()
         else -> {
            val controller = trimController()
            Log.i("ExoPlayerImpl", "onRenderedFirstFrame: ")
            controller.callback?.onFirstFrameRendered()
         }
      }
   }

   override fun onIsLoadingChanged(isLoading: Boolean) {}

   override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
      when (kind) {
         // This host ignores the event; the ready branch below reads playWhenReady from the player
         // itself.
         0 -> Unit
         else -> {
            // Only a change to playing with reason 1 reaches the callback; pauses and other
            // reasons are only logged.
            val controller = trimController()
            Log.i("ExoPlayerImpl", "onPlayWhenReadyChanged: $playWhenReady, $reason")
            // Reason 1: the change was requested by the user
            if (playWhenReady && reason == 1) {
               controller.callback?.onPlayWhenReadyChanged()
            }
         }
      }
   }

   override fun onVolumeChanged(level: Float) {}

   override fun onPlaybackStateChanged(state: Int) {
      when (kind) {
         // States: 2 = buffering, 3 = ready, 4 = ended
         0 -> when (state) {
            // States other than 2, 3 and 4, such as idle, match no branch and do nothing. On
            // ready, events arriving while the controller has no player are dropped. replay() is
            // called before the playing check, and playing is set only when the player will play
            // or a replay was pending.
            3 -> controller().let {
               if (it.exoPlayer == null) return@let
               obs()?.onReady()
               if (it.pendingReplay) it.replay()
               if (it.exoPlayer!!.playWhenReady || it.pendingReplay) {
                  it.playing = true
                  it.completed = false
               }
            }
            2 -> controller().let {
               if (it.exoPlayer == null) return@let
               // Buffering is reported to the observer only while the controller's playing flag is
               // true.
               if (!it.playing) return@let
               obs()?.onBuffering()
            }
            4 -> controller().let {
               if (it.exoPlayer == null) return@let
               // wasPlaying is captured before playing is cleared, so looping replays only a video
               // that was playing when it ended. The observer gets onComplete before replay() is
               // called.
               val wasPlaying = it.playing
               it.completed = true
               it.playing = false
               obs()?.onComplete()
               if (it.looping && wasPlaying) it.replay()
            }
         }
         else -> {
            val controller = trimController()
            // The name feeds only the log line; of all states, only ready and ended reach the
            // callback.
            val stateName = when (state) {
               1 -> "STATE_IDLE"
               2 -> "STATE_BUFFERING"
               3 -> "STATE_READY"
               4 -> "STATE_ENDED"
               else -> ""
            }
            Log.i("ExoPlayerImpl", "onPlaybackStateChanged: $stateName")
            when (state) {
               3 -> controller.callback?.onPrepared()
               4 -> controller.callback?.onEnded()
            }
         }
      }
   }

   override fun onMetadata(metadata: Metadata) {}

   /**
    * Kind 0 wraps the error in PlayerInitException and sends it to the controller's event sink,
    * not to its observer.
    */
   override fun onPlayerError(error: ExoPlaybackException) {
      when (kind) {
         0 -> outSink()?.onError(PlayerInitException(error))
         else -> {
            val controller = trimController()
            // The label is built from error.type for the log line only. Values from 1000000 up are
            // labelled custom and any other unlisted value invalid, while the callback receives
            // the unchanged exception whatever the label.
            val errorType = when (error.type) {
               1000 -> "ERROR_CODE_UNSPECIFIED"
               1001 -> "ERROR_CODE_REMOTE_ERROR"
               1002 -> "ERROR_CODE_BEHIND_LIVE_WINDOW"
               1003 -> "ERROR_CODE_TIMEOUT"
               1004 -> "ERROR_CODE_FAILED_RUNTIME_CHECK"
               2000 -> "ERROR_CODE_IO_UNSPECIFIED"
               2001 -> "ERROR_CODE_IO_NETWORK_CONNECTION_FAILED"
               2002 -> "ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT"
               2003 -> "ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE"
               2004 -> "ERROR_CODE_IO_BAD_HTTP_STATUS"
               2005 -> "ERROR_CODE_IO_FILE_NOT_FOUND"
               2006 -> "ERROR_CODE_IO_NO_PERMISSION"
               2007 -> "ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED"
               2008 -> "ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE"
               3001 -> "ERROR_CODE_PARSING_CONTAINER_MALFORMED"
               3002 -> "ERROR_CODE_PARSING_MANIFEST_MALFORMED"
               3003 -> "ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED"
               3004 -> "ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED"
               4001 -> "ERROR_CODE_DECODER_INIT_FAILED"
               4002 -> "ERROR_CODE_DECODER_QUERY_FAILED"
               4003 -> "ERROR_CODE_DECODING_FAILED"
               4004 -> "ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES"
               4005 -> "ERROR_CODE_DECODING_FORMAT_UNSUPPORTED"
               5001 -> "ERROR_CODE_AUDIO_TRACK_INIT_FAILED"
               5002 -> "ERROR_CODE_AUDIO_TRACK_WRITE_FAILED"
               6000 -> "ERROR_CODE_DRM_UNSPECIFIED"
               6001 -> "ERROR_CODE_DRM_SCHEME_UNSUPPORTED"
               6002 -> "ERROR_CODE_DRM_PROVISIONING_FAILED"
               6003 -> "ERROR_CODE_DRM_CONTENT_ERROR"
               6004 -> "ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED"
               6005 -> "ERROR_CODE_DRM_DISALLOWED_OPERATION"
               6006 -> "ERROR_CODE_DRM_SYSTEM_ERROR"
               6007 -> "ERROR_CODE_DRM_DEVICE_REVOKED"
               6008 -> "ERROR_CODE_DRM_LICENSE_EXPIRED"
               else -> if (error.type >= 1000000) "custom error code"
               else "invalid error code"
            }
            Log.e("ExoPlayerImpl", "exo error: $errorType")
            controller.callback?.onPlayerError(error)
         }
      }
   }
}
