package app.consent

import consentinfo.ConsentFormDismissListener

class ConsentDismissListener(val callback: ConsentFlow) :
    ConsentFormDismissListener {
    /**
     * Whatever the user chose, dismissing the form continues the flow through showForm.
     */
    override fun onConsentFormDismissed() {
        callback.showForm()
    }
}
