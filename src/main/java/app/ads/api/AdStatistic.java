package app.ads.api;

import com.at.android.adbase.base.PaidValue;

import app.ads3.AdType;

/**
 * One ad statistic: the ad, the event and where it happened.
 */
public interface AdStatistic {
    AdType getAdType();

    String getAdId();

    String getEventName();

    String getEntrance();

    String getResult();

    PaidValue getPaidValue();
}
