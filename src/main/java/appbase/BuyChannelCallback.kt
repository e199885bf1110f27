package appbase

import ads3.BuySuccessData
import android.app.Application

/**
 * The app's listener for the buy channel, registered with the TeldeVex SDK at start-up; it keeps
 * the start time and the application the channel arrives for. When the channel arrives the SDK's
 * registry (PurchaseReporter) reports it as a buy success.
 */
class BuyChannelCallback(startTime: Long, application: Application) : BuySuccessData(application, startTime)
