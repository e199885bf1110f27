/*
 * Receives a StatisticEvent for ad revenue and for the start, resume and destroy stages.
 */
package app.ads3;

import app.statistic.StatisticEvent;

public interface AdLifecycleListener {

    void onAdRevenue(StatisticEvent event);

    void onStart(StatisticEvent event);

    void onResume(StatisticEvent event);

    void onDestroy(StatisticEvent event);
}
