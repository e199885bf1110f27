package app.lorvanex

/** State of the camera recording on the animal-props screen. */
sealed class RecordState

/** Nothing recorded yet. */
object PropsIdle : RecordState()

/** Recording has started. */
object IdleState : RecordState()

object Recording : RecordState()

/** Recording finished into the file at path. */
class VideoFile(val path: String) : RecordState()
