package player

import com.dorlevan.cam.exoplayer.player.ExoAspectRatioView

/**
 * Posted by ExoAspectRatioView when a measure pass changes its size for the aspect ratio; pending
 * keeps a second post away until it has run.
 */
class LayoutRunnable(@JvmField val target: ExoAspectRatioView) : Runnable {
    @JvmField
    var pending = false

    override fun run() {
        pending = false
    }
}
