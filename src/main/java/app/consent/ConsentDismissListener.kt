/*
 * On consent form dismissal, calls showForm on the callback if one was given, whatever the error.
 */
package app.consent

import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError

class ConsentDismissListener(val callback: ConsentFlow? = null) :
    ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(error: FormError?) {
        callback?.showForm()
    }
}
