/*
 * Wraps a ConsentFlow for one Activity. requestConsent goes straight to the delegate. Both form
 * methods first start AppsFlyer through ConsentManager.startAppsFlyer with the held activity and
 * only then forward, so AppsFlyer has already started even when the delegate call throws.
 */
package app.consent;

import android.app.Activity;

import com.google.android.ump.FormError;

public final class ActivityConsentFlow implements ConsentFlow {

    public final Activity activity;

    public final ConsentFlow delegate;

    public final ConsentManager consentManager;

    public ActivityConsentFlow(Activity activity, ConsentFlow consentFlow, ConsentManager consentManager) {
        this.delegate = consentFlow;
        this.consentManager = consentManager;
        this.activity = activity;
    }

    @Override // app.consent.ConsentFlow
    public final void requestConsent() {
        this.delegate.requestConsent();
    }

    @Override // app.consent.ConsentFlow
    public final void showForm() {
        // getClass throws NullPointerException when consentManager is null, before AppsFlyer
        // starts; startAppsFlyer itself is static and needs no instance.
        this.consentManager.getClass();
        ConsentManager.startAppsFlyer(this.activity);
        this.delegate.showForm();
    }

    @Override // app.consent.ConsentFlow
    public final void showFormFor(FormError adErrorEvent) {
        this.consentManager.getClass();
        ConsentManager.startAppsFlyer(this.activity);
        this.delegate.showFormFor(adErrorEvent);
    }
}
