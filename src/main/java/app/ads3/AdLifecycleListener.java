package app.ads3;

import app.stats.StatisticEvent;

/**
 * Each lifecycle step is reported with a statistic event.
 */
public interface AdLifecycleListener {

    void onCreate(StatisticEvent event);

    void onStart(StatisticEvent event);

    void onResume(StatisticEvent event);

    void onDestroy(StatisticEvent event);
}
