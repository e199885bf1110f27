/*
 * Runnable that maps an integer action code to one callback on the controller's optional
 * playerListener; a null listener turns every code except 2 into a no-op.
 */
package player

class PlayerActionTask(private val player : ExoPlayerController , private val action : Int) : Runnable{
    override fun run() {
        when(action){
            0 -> {
                player.playerListener?.onPrepared()
            }

            1 -> {
                player.playerListener?.onIdle()
            }

            2 -> {
                // Only ensures playerView has been initialized
                player.playerView
            }

            3 -> {
                // Touches playerView first, as code 2 does, before the listener hears of the
                // resume.
                player.playerView
                player.playerListener?.onResumed()
            }

            4 -> {
                player.playerListener?.onRenderFirstFrame()
            }

            else -> {
                // Any code outside 0 to 4, negatives included, is treated as a pause.
                player.playerListener?.onPaused()
            }
        }
    }
}
