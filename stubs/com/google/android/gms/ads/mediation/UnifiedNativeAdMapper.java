package com.google.android.gms.ads.mediation;

/** Stand-in for Google Mobile Ads (play-services-ads). */
public abstract class UnifiedNativeAdMapper {
}
