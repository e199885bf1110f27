package app.ads3;

import app.statistic.StatisticEvent;

/**
 * Statistics listener used until the app sets one: it reports nothing.
 */
public final class DefaultAdLifecycleListener implements AdLifecycleListener {
    @Override
    public void onAdRevenue(StatisticEvent event) {
    }

    @Override
    public void onStart(StatisticEvent event) {
    }

    @Override
    public void onResume(StatisticEvent event) {
    }

    @Override
    public void onDestroy(StatisticEvent event) {
    }
}
