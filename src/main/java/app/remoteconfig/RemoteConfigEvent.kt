package app.remoteconfig

/**
 * Posted on the event bus when remote config values are in place; updated tells whether any
 * value changed.
 */
data class RemoteConfigEvent(val updated: Boolean)
