package player

/** A playback failure; kind 1 = player error, 3 = player could not be built or started. */
class PlayerException(val kind: Int, cause: Throwable) : Exception(cause)
