package teldevex

/**
 * Stand-in for the TeldeVex buy-channel SDK (not available): plain, it starts nothing and reports no channel. Starting the tracker
 * hands the SDK's AppsFlyer key (from its init params) to AppsFlyerManager, where the app's
 * AppsFlyer start reads it.
 */
class TrackerStartTask(val tracker: AppsFlyerTracker, val kind: Int) : Runnable {
    override fun run() {
        AppsFlyerManager.getInstance(tracker.context).config = AppsFlyerConfig().apply { devKey = tracker.params?.appsFlyerKey }
    }
}
