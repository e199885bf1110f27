/*
 * Receives one event per ad's load state, then one aggregate MapAdInfo.
 */
package app.ads3;

public interface AdInitListener {

    void onAdInitialEvent(AdInfoWithState event);

    void onAllAdInitialEvent(MapAdInfo adInfoMap);
}
