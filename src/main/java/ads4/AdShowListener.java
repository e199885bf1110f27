/*
 * Display-phase callbacks for a full-screen ad, each with an empty default so implementers
 * override only what they need. A failure to show carries the SDK AdError.
 */
package ads4;

import com.google.android.gms.ads.AdError;

import app.ad.request.AdCallback;

public interface AdShowListener extends AdCallback {

    /*
     * 广告关闭回调
     */
    default void onAdDismissed() {
    }

    /*
     * 广告点击回调
     */
    default void onAdClicked() {
    }

    /*
     * 广告展示成功回调
     */
    default void onAdShowed() {
    }

    /*
     * 广告展示回调
     */
    default void onAdImpression() {
    }

    /*
     * 广告显示失败回调
     */
    default void onAdFailedToShow(AdError adError) {
    }
}
