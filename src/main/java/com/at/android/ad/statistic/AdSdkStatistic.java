/*
 * Builds StatisticEvent records from ad request data and passes them to an AdLifecycleListener.
 * Both methods copy the message, unit id, ad id, source name and ad type from an AdRequestInfo.
 * Revenue reports go through onStart, and other ad events go through onResume.
 */
package com.at.android.ad.statistic;

import androidx.annotation.Keep;

import com.at.android.adbase.base.PaidValue;

import ad.events.AdDisplayData;

import app.ad.request.AdRequestInfo;

import app.statistic.StatisticEvent;

import org.jetbrains.annotations.NotNull;

import app.ads3.AdType;
import app.ads3.AdLifecycleListener;

public final class AdSdkStatistic {

    @Keep
    @NotNull
    public static final String F_AD_REVENUE = "f_ad_revenue";

    @Keep
    @NotNull
    public static final String STATISTIC_GG_A = "gg_a";
    @Keep
    @NotNull
    public static final String STATISTIC_GG_E = "gg_e";
    @Keep
    @NotNull
    public static final String STATISTIC_GG_R = "gg_r";
    @Keep
    @NotNull
    public static final String STATISTIC_GG_S = "gg_s";
    @Keep
    @NotNull
    public static final String GG_C_EVENT = "gg_c";
    @Keep
    @NotNull
    public static final String GG_D_EVENT = "gg_d";

    @Keep
    @NotNull
    public static final String GG_T_EVENT = "gg_t";

    /**
     * The paid value comes from the display info and the request fields come from sourceInfo. The
     * activity string fills the slot that reportAdEvent uses for the event key, with a null name
     * and a value of 0.
     */
    public static void reportAdRevenue(AdLifecycleListener adStateListener, AdDisplayData adDisplayData, String activity) {
        PaidValue paidValue = adDisplayData.info.getPaidValue();
        AdRequestInfo adInfo = adDisplayData.sourceInfo;
        String msg = adInfo.getMessage();
        String unit_id = adInfo.getUnitId();
        String ad_id = adInfo.getAdId();
        String source_name = adInfo.getAdSourceName();
        AdType type = adInfo.getAdType();
        StatisticEvent event = new StatisticEvent(source_name, msg, unit_id, ad_id, type, activity, null, 0L, paidValue);
        adStateListener.onStart(event);
    }

    /**
     * Takes the event key, name, value and paid value from the caller instead of fixing them.
     */
    public static void reportAdEvent(AdLifecycleListener adStateListener, AdRequestInfo adInfo, String name, String event_key, long event_value, PaidValue paidValue) {
        String msg = adInfo.getMessage();
        String unit_id = adInfo.getUnitId();
        String ad_id = adInfo.getAdId();
        String source_name = adInfo.getAdSourceName();
        AdType type = adInfo.getAdType();
        StatisticEvent event = new StatisticEvent(source_name, msg, unit_id, ad_id, type, event_key, name, event_value, paidValue);
        adStateListener.onResume(event);
    }
}
