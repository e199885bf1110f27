package com.google.android.gms.ads.mediation.customevent;

/** Stand-in for Google Mobile Ads (play-services-ads): the custom-event mediation adapter, passed to the mediation listeners. */
public final class CustomEventAdapter {
}
