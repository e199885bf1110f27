package com.google.android.gms.ads.mediation.customevent;

import com.google.android.gms.ads.AdError;

/** Stand-in for Google Mobile Ads (play-services-ads). */
public interface CustomEventInterstitialListener {
    void onAdClicked();

    void onAdClosed();

    void onAdFailedToLoad(int errorCode);

    void onAdFailedToLoad(AdError adError);

    void onAdLeftApplication();

    void onAdLoaded();

    void onAdOpened();
}
