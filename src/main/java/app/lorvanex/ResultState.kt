package app.lorvanex

/** State of composing the recorded clip with the prop (FFmpeg). */
sealed class ResultState

/** Nothing composed yet. */
object ResultIdle : ResultState()

object Started : ResultState()

class Progress : ResultState()

object Failed : ResultState()

object Cancelled : ResultState()

/** The composed video at path. */
class ImageFile(val path: String) : ResultState()
