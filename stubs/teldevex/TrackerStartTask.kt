package teldevex

/**
 * Stand-in for the TeldeVex buy-channel SDK (not available): plain, it starts nothing and reports no channel. Starting the tracker does nothing.
 */
class TrackerStartTask(val tracker: AppsFlyerTracker, val kind: Int) : Runnable {
    override fun run() {
    }
}
