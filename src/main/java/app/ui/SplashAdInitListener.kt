/*
 * Waits for ad-source initialization and, once the network it was built for reports SUCCESS, logs
 * the init_ad step and loads the splash ad; other networks, other states and the all-sources event
 * are ignored.
 */
package app.ui

import app.util2.trackEvent
import com.dorlevan.cam.activity.SplashActivity


import app.ads3.AdInfoWithState
import app.ads3.AdInitListener
import app.ads3.AdNetwork
import app.ads3.LoadState
import app.ads3.MapAdInfo

class SplashAdInitListener(
    private val source: AdNetwork, private val activity: SplashActivity
) : AdInitListener {
    override fun onAdInitialEvent(event: AdInfoWithState) {
        if (event.state == LoadState.SUCCESS && source == event.adType.network) {
            trackEvent("t000_time_stamp", SplashAnalyticsAction(activity, 0))
            activity.loadSplashAd()
        }
    }

    override fun onAllAdInitialEvent(event: MapAdInfo) {
    }

}
