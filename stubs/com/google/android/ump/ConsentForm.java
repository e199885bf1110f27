package com.google.android.ump;

import android.app.Activity;

/** Stand-in for Google User Messaging Platform (UMP consent SDK): no form exists; the stand-in never hands one out. */
public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }

    void show(Activity activity, OnConsentFormDismissedListener listener);
}
