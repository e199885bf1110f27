package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (play-services-ads): banner callbacks; the stand-in AdView only ever calls onAdFailedToLoad. */
public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
