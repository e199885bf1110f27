/*
 * Contract for requesting consent and for showing a form, either plainly or for a FormError.
 */
package app.consent;

import com.google.android.ump.FormError;

public interface ConsentFlow {
    void requestConsent();

    void showForm();

    void showFormFor(FormError adErrorEvent);
}
