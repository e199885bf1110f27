package player

/** Play state of ExoPlayerController. */
sealed class SimplePlayState {
    object Idle : SimplePlayState()
    object Stopped : SimplePlayState()
    object Prepared : SimplePlayState()
    object Playing : SimplePlayState()
    object Released : SimplePlayState()
}

/** Paused, by the user or by the lifecycle. */
class PausedState(val fromUser: Boolean) : SimplePlayState()

/** Playback reached the end. */
object EndedState : SimplePlayState()
