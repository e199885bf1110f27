package com.google.android.gms.ads.initialization;

import java.util.Map;

/** Stand-in for Google Mobile Ads (play-services-ads). */
public interface InitializationStatus {
    Map<String, AdapterStatus> getAdapterStatusMap();
}
