/*
 * Callbacks for load results, each with an empty default body. The loaded ad arrives untyped as an
 * Object.
 */
package ads4;

import com.google.android.gms.ads.LoadAdError;

import app.ad.request.AdCallback;

public interface AdLoadListener extends AdCallback {
    /*
     * 加载成功回调
     */
    default void onAdLoaded(final Object ad) {
    }

    /*
     * 加载失败回调
     */
    default void onAdFailedToLoad(LoadAdError loadAdError) {
    }


}
