/*
 * TextureView that gives ExoPlayerController its video surface. It listens to its own surface
 * events and, when a controller is set, forwards creation and destruction as surface_create and
 * surface_destroy messages. onVideoSizeChanged crops the frame so that it fills the view.
 */
package player

import android.content.Context
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.view.TextureView
import android.view.View
import com.google.android.exoplayer2.video.VideoSize
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The video surface of ExoPlayerController. released is true while a surface texture is
 * available; creation and destruction go to the controller's playback thread.
 */
class PlayerTextureView(context: Context) : TextureView(context), TextureView.SurfaceTextureListener {
    var playerController: ExoPlayerController? = null
    val released = AtomicBoolean(false)

    init {
        surfaceTextureListener = this
    }

    fun getSurface(): SurfaceTexture? = surfaceTexture

    fun getPlayView(): View = this

    /** Scales the frame to cover the view, centred. */
    fun onVideoSizeChanged(videoSize: VideoSize) {
        // Skips sizing while the view is not laid out or the size is unknown, to avoid dividing by
        // zero.
        if (width == 0 || height == 0 || videoSize.width == 0 || videoSize.height == 0) return
        // Example: a 1080x1920 view with 1920x1080 video gives scale max(0.5625, 1.778) = 1.778.
        // The x factor becomes 1920*1.778/1080 = 3.16 and the y factor 1.0, so the sides are
        // cropped around the centre.
        val scale = maxOf(width.toFloat() / videoSize.width, height.toFloat() / videoSize.height)
        val matrix = Matrix()
        matrix.setScale(videoSize.width * scale / width, videoSize.height * scale / height, width / 2f, height / 2f)
        setTransform(matrix)
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        released.set(true)
        // A surface that appears before playerController is set is not forwarded.
        playerController?.let { ExoPlayerController.sendMessage(it, ActionListEvent.surface_create, surface) }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        released.set(false)
        playerController?.let { ExoPlayerController.sendMessage(it, ActionListEvent.surface_destroy) }
        // Returning true lets the view release the SurfaceTexture itself once it is destroyed.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
}
