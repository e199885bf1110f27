package appbase

import android.app.Application

/**
 * The app's listener for the buy channel, registered with the TeldeVex SDK at start-up; it keeps
 * the start time and the application the channel arrives for.
 */
class BuyChannelCallback(val startTime: Long, val application: Application)
