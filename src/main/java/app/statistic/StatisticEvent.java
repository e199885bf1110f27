package app.statistic;

import com.at.android.adbase.base.PaidValue;

import app.ads.api.AdStatistic;
import app.ads3.AdType;

/**
 * An ad statistic as the ad code reports it: A/B test id, entrance (placement), result (unit
 * id), ad id, type, event name, error, cost time in ms and the revenue data.
 */
public final class StatisticEvent implements AdStatistic {
    private final String abTestId;
    private final String entrance;
    private final String result;
    private final String adId;
    private final AdType adType;
    private final String eventName;
    private final String error;
    private final long costTime;
    private final PaidValue paidValue;

    public StatisticEvent(String abTestId, String entrance, String result, String adId, AdType adType,
                          String eventName, String error, long costTime, PaidValue paidValue) {
        this.abTestId = abTestId;
        this.entrance = entrance;
        this.result = result;
        this.adId = adId;
        this.adType = adType;
        this.eventName = eventName;
        this.error = error;
        this.costTime = costTime;
        this.paidValue = paidValue;
    }

    public String getAbTestId() {
        return abTestId;
    }

    @Override
    public String getEntrance() {
        return entrance;
    }

    @Override
    public String getResult() {
        return result;
    }

    @Override
    public String getAdId() {
        return adId;
    }

    @Override
    public AdType getAdType() {
        return adType;
    }

    @Override
    public String getEventName() {
        return eventName;
    }

    public String getError() {
        return error;
    }

    public long getCostTime() {
        return costTime;
    }

    @Override
    public PaidValue getPaidValue() {
        return paidValue;
    }

    /**
     * Version of the ads SDK the stand-in reports.
     */
    public String getAdmobsVersion() {
        return "null";
    }

    @Override
    public String toString() {
        return "StatisticEvent(" + eventName + ", " + entrance + ", " + adType + ")";
    }
}
