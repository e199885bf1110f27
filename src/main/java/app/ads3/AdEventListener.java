/*
 * Callbacks for each stage of an ad's life, from loading through showing, clicks, rewards and
 * closing. Each receives a NullAdInfo, whose getAdError reports failures.
 */
package app.ads3;

public interface AdEventListener {

    void onAdShown(NullAdInfo info);

    void onAdClicked(NullAdInfo info);

    void onAdClosed(NullAdInfo info);

    void onAdFailed(NullAdInfo info);

    void onAdLoaded(NullAdInfo info);

    void onAdImpression(NullAdInfo info);

    void onAdRewarded(NullAdInfo info);

    void onAdExpanded(NullAdInfo info);

    void onAdCollapsed(NullAdInfo info);

    void onAdStarted(NullAdInfo info);

    void onAdCompleted(NullAdInfo info);
}
