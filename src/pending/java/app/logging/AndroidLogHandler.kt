/*
 * Writes java.util.logging messages to Android's log under a mutable tag, mapping each level to an
 * Android priority and skipping Level.OFF. It also exposes a flow that emits whatever
 * ImageRepository.observe returns for the tag.
 */
package app.logging

import actiontask.FlowSource
import android.util.Log
import app.core3.LogHandler
import app.task.ImageRepository
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import java.util.logging.Level

/**
 * An implementation of [LogHandler] that uses the Android logging library.
 */
class AndroidLogHandler(
    id: String
)
    : LogHandler, FlowSource {
    var tag: String = id

    // Uses the EventBus tag; the argument is ignored.
    constructor(kind: Int) : this("EventBus")

    override fun log(level: Level, msg: String) {
        if (level != Level.OFF) {
            Log.println(toAndroidPriority(level), tag, msg)
        }
    }

    override fun logWithThrowable(level: Level, msg: String, thrown: Throwable) {
        if (level != Level.OFF) {
            Log.println(
                toAndroidPriority(level),
                tag,
                "$msg\n" + Log.getStackTraceString(thrown)
            )
        }
    }

    /**
     * The tag is read when flow() is called, so changing tag later doesn't alter a flow that was
     * already built.
     */
    override fun flow() = ImageRepository.observe(tag).let { source ->
        flow { emitAll(source) }
    }

    companion object {
        /** Utility to map Java Log Level to Android Log Level. */
        fun toAndroidPriority(desired: Level): Int {
            // Each threshold is an exclusive upper bound. For example, CONFIG (700) is below INFO
            // (800) and so maps to DEBUG, while SEVERE (1000) falls through to ERROR.
            return when {
                desired.intValue() < Level.FINE.intValue() -> Log.VERBOSE
                desired.intValue() < Level.INFO.intValue() -> Log.DEBUG
                desired.intValue() < Level.WARNING.intValue() -> Log.INFO
                desired.intValue() < Level.SEVERE.intValue() -> Log.WARN
                else -> Log.ERROR
            }
        }
    }
}
