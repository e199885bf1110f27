package com.google.android.gms.ads.rewarded;

/** Stand-in for Google Mobile Ads (play-services-ads). */
public interface RewardItem {
    int getAmount();

    String getType();
}
