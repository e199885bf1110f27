/*
 * Adds and removes full-screen ad targets in the payload sets of the rewarded and interstitial
 * registries, and turns an SDK AdError into a NoMatch AdErrorInfo with the SDK's code and message.
 */
package adtracking

import aderror.AdErrorInfo
import ads4.InterstitialAdRegistry
import ads4.InterstitialCallbacks
import ads4.RewardedAdRegistry
import ads4.RewardedCallbacks
import app.ads3.AdType
import com.google.android.gms.ads.AdError

/**
 * Keeps the full-screen requests and ads in the registries whose shared SDK callbacks reach
 * them.
 */
object AdEventTracker {

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun track(target: Any) {
        // A target of neither callback kind is added to no set.
        when (target) {
            is RewardedCallbacks -> (RewardedAdRegistry.INSTANCE.payload as MutableSet<Any>).add(target)
            is InterstitialCallbacks -> (InterstitialAdRegistry.INSTANCE.payload as MutableSet<Any>).add(target)
        }
    }

    /**
     * Removes from both sets, so callers need not know the target's kind.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun untrack(target: Any) {
        (RewardedAdRegistry.INSTANCE.payload as MutableSet<Any>).remove(target)
        (InterstitialAdRegistry.INSTANCE.payload as MutableSet<Any>).remove(target)
    }

    @JvmStatic
    fun toFailure(adError: AdError): AdErrorInfo = AdErrorInfo(AdType.NoMatch, adError.message, adError.code)
}
