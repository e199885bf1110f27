/*
 * Runnable that reports one captured position and duration, in milliseconds, to the controller's
 * optional listener.
 */
package player

class SeekTask(private val player : ExoPlayerController , private val positionMs : Long , private val durationMs : Long) : Runnable{
    override fun run() {
        player.playerListener?.onProgress(positionMs , durationMs)
    }
}
