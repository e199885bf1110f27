package ui

/**
 * Stand-in for the TeldeVex buy-channel SDK (not available): plain, it starts nothing and reports no channel. The tracking id handed to the SDK; the stand-in has none.
 */
object TrackingIds {
    @JvmStatic
    fun getTrackingId(): String = ""
}
