package app.consent;

import app.ads.AdErrorEvent;

/**
 * Ways to ask for consent and to show the consent form, either in general or after an ad error.
 */
public interface ConsentFlow {
    void requestConsent();

    void showForm();

    void showFormFor(AdErrorEvent adErrorEvent);
}
