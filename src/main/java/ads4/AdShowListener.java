package ads4;

import com.google.android.gms.ads.AdError;

import app.ad.request.AdCallback;

/**
 * Show-phase events; onAdShowed and onAdImpression are reported separately.
 */
public interface AdShowListener extends AdCallback {

    /*
     * 广告关闭回调
     */
    void onAdDismissed();

    /*
     * 广告点击回调
     */
    void onAdClicked();

    /*
     * 广告展示成功回调
     */
    void onAdShowed();

    /*
     * 广告展示回调
     */
    void onAdImpression();

    /*
     * 广告显示失败回调
     */
    void onAdFailedToShow(AdError adError);
}
