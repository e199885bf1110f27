package app.consent

import adapters.CallbackAdapter
import android.app.Activity
import androidx.camera.camera2.internal.n0_2
import com.google.android.gms.internal.consent_sdk.zzc
import consentinfo.AdErrorEvent
import consentinfo.ConsentInfoFailureListener
import consentinfo.ConsentInfoSuccessListener
import app.ui.SplashAdCallback

class ConsentInfoListener(
    val activity: Activity,
    callback: SplashAdCallback,
    val owner: ConsentManager
) : ConsentInfoSuccessListener, ConsentInfoFailureListener {
    val callback: ConsentFlow = callback

    /**
     * startAppsFlyer runs before the callback receives the error.
     */
    override fun onConsentInfoUpdateFailure(error: AdErrorEvent) {
        ConsentManager.startAppsFlyer(activity)
        callback.showFormFor(error)
    }

    override fun onConsentInfoUpdateSuccess() {
        // owner.consentInfo must be set before this callback runs; a null value throws here.
        if (owner.consentInfo!!.isConsentFormAvailable) {
            val consentInfo = owner.consentInfo!!
            val helper = ActivityConsentFlow(activity, callback, owner)
            val consentStatus: Int = consentInfo.getConsentStatus()
            // Only statuses 0 to 3 are handled. Any other value runs no callback, so the flow does
            // not continue.
            when (consentStatus) {
                0 -> {
                    helper.showFormFor(null)
                }
                1, 3 -> {
                    helper.showForm()
                }
                2 -> {
                    // Consent is required: load the consent form first.
                    val loadListener = n0_2(helper, activity, 27)
                    val failureListener = CallbackAdapter(20, helper)
                    zzc.zza(activity).zzc().zzb(loadListener, failureListener)
                }
                else -> {}
            }
        } else {
            // With no form available, the callback continues straight away.
            ConsentManager.startAppsFlyer(activity)
            callback.showForm()
        }
    }
}
