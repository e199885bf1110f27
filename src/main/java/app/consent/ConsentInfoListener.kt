package app.consent

import android.app.Activity
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import app.ui.SplashAdCallback

class ConsentInfoListener(
    val activity: Activity,
    callback: SplashAdCallback,
    val owner: ConsentManager
) : ConsentInformation.OnConsentInfoUpdateSuccessListener, ConsentInformation.OnConsentInfoUpdateFailureListener {
    val callback: ConsentFlow = callback

    /**
     * startAppsFlyer runs before the callback receives the error.
     */
    override fun onConsentInfoUpdateFailure(error: FormError) {
        ConsentManager.startAppsFlyer(activity)
        callback.showFormFor(error)
    }

    override fun onConsentInfoUpdateSuccess() {
        // owner.consentInformation is set when the manager is built.
        if (owner.consentInformation.isConsentFormAvailable) {
            val consentInfo = owner.consentInformation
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
                    // A loaded form is shown at once; its dismissal continues the flow through the
                    // helper, and a load failure goes to the helper too.
                    val loadListener = UserMessagingPlatform.OnConsentFormLoadSuccessListener { form ->
                        form.show(activity, ConsentDismissListener(helper))
                    }
                    val failureListener = UserMessagingPlatform.OnConsentFormLoadFailureListener { formError ->
                        helper.showFormFor(formError)
                    }
                    UserMessagingPlatform.loadConsentForm(activity, loadListener, failureListener)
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
