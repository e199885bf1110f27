/*
 * Routes splash-screen ad and consent callbacks into SplashActivity's navigation state. A loaded
 * ad navigates at once, a failed one schedules a delayed navigation, and a shown one blocks
 * navigation and logs timing; an expanded event with error code 8 retries through
 * SplashAdInitListener. Consent uses activity.resumeFlags: requestConsent arms the resumed flag,
 * and whichever of showForm or showFormFor clears it first navigates, but only when ready is
 * already set.
 */
package app.ui

import app.util2.trackEvent
import com.dorlevan.cam.activity.SplashActivity

import app.ads2.AdFacade
import app.consent.ConsentFlow

import com.google.android.ump.FormError

import app.ads3.AdEventListener
import app.ads3.NullAdInfo

class SplashAdCallback(private val activity: SplashActivity) : AdEventListener, ConsentFlow {


    override fun requestConsent() {
        activity.resumeFlags.resumed.set(true)
    }

    /**
     * Blocks navigation while the ad is on screen and records the splash_ad step (type 1) with the
     * elapsed splash time.
     */
    override fun onAdShown(event: NullAdInfo) {
        activity.navigationBlocked = true
        activity.resetProgress()
        trackEvent(
            "t000_time_stamp",
            SplashAnalyticsAction(activity, 1)
        )
    }

    override fun onAdClicked(event: NullAdInfo) {
    }

    override fun showForm() {
        // compareAndSet makes arming and clearing one-shot, so a second form callback after a
        // single request finds the flag false and does nothing.
        if (activity.resumeFlags.resumed.compareAndSet(true, false)) {
            if (activity.resumeFlags.ready.get()) activity.runOnUiThread { activity.delayNavigateNext() }
        }
    }
    override fun onAdClosed(event: NullAdInfo) {
    }

    /**
     * adRequested is later reported in the first_leave_splash remark built by
     * SplashAnalyticsAction.
     */
    override fun onAdFailed(event: NullAdInfo) {
        activity.canNavigate = true
        activity.adRequested = true
        activity.resetProgress()
        // Without an ad the splash leaves three seconds later.
        activity.delayNavigateNext()
    }

    override fun onAdLoaded(event: NullAdInfo) {
        // Success clears canNavigate and leaves the splash right away.
        activity.canNavigate = false
        activity.resetProgress()
        activity.navigateNext()
    }

    override fun onAdImpression(event: NullAdInfo) {
        activity.consentChecked = true
    }

    override fun onAdRewarded(event: NullAdInfo) {
    }

    override fun onAdExpanded(event: NullAdInfo) {
        // Error code 8: retry the splash ad once this ad source has finished initializing.
        if (event.getAdError()?.code == 8) {
            AdFacade.instance.showAd(
                "splash",
                SplashAdInitListener(event.adType.network, activity)
            )
        }
    }

    override fun onAdCollapsed(event: NullAdInfo) {
    }

    override fun showFormFor(event: FormError?) {
        if (activity.resumeFlags.resumed.compareAndSet(true, false)) {
            if (activity.resumeFlags.ready.get()) activity.runOnUiThread { activity.navigateNext() }
        }
    }

    override fun onAdStarted(event: NullAdInfo) {
        activity.consentChecked = true
    }

    override fun onAdCompleted(event: NullAdInfo) {
    }


}
