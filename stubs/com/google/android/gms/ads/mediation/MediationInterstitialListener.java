package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter;

/** Stand-in for Google Mobile Ads (play-services-ads): the adapter parameter is narrowed to the one adapter the app's code passes. */
public interface MediationInterstitialListener {
    void onAdClicked(CustomEventAdapter adapter);

    void onAdClosed(CustomEventAdapter adapter);

    void onAdFailedToLoad(CustomEventAdapter adapter, int errorCode);

    void onAdFailedToLoad(CustomEventAdapter adapter, AdError adError);

    void onAdLeftApplication(CustomEventAdapter adapter);

    void onAdLoaded(CustomEventAdapter adapter);

    void onAdOpened(CustomEventAdapter adapter);
}
