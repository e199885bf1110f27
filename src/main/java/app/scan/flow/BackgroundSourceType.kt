package app.scan.flow

/** Told by ActivityLifecycleTracker when the app comes to the foreground (1) or goes back (2). */
interface BackgroundSourceType {
    fun setState(state: Int)
}
