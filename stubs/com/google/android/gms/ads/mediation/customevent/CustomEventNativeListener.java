package com.google.android.gms.ads.mediation.customevent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;

/** Stand-in for Google Mobile Ads (play-services-ads). */
public interface CustomEventNativeListener {
    void onAdClicked();

    void onAdClosed();

    void onAdFailedToLoad(int errorCode);

    void onAdFailedToLoad(AdError adError);

    void onAdImpression();

    void onAdLeftApplication();

    void onAdLoaded(UnifiedNativeAdMapper mapper);

    void onAdOpened();
}
