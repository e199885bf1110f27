/*
 * Catalogs each ad format per network with a numeric code, its owning AdNetwork and a priority.
 * Codes are grouped by network in hundreds, from AdMob 1xx through GDT 7xx, and NoMatch is the
 * fallback under AdNetwork.No with priority 1.
 */
package app.ads3;

public enum AdType {

    /**
     * Within each network, priority follows the format: interstitial 3, banner 2, native 4,
     * rewarded video 5, and open or splash ad 6.
     */
    AdMobInterstitialAd(100, AdNetwork.AdMob, 3),
    AdMobBanner(101, AdNetwork.AdMob, 2),
    AdMobNative(102, AdNetwork.AdMob, 4),
    AdMobRewardedVideo(103, AdNetwork.AdMob, 5),
    AdMobOpen(104, AdNetwork.AdMob, 6),


    FBInterstitialAd(200, AdNetwork.FB, 3),
    FBBanner(201, AdNetwork.FB, 2),
    FBNative(202, AdNetwork.FB, 4),
    FBNativeBanner(203, AdNetwork.FB, 2),
    FBRewardedVideo(204, AdNetwork.FB, 5),


    MopubInterstitialAd(300, AdNetwork.Mopub, 3),
    MopubBanner(301, AdNetwork.Mopub, 2),
    MopubNative(302, AdNetwork.Mopub, 4),

    ALRewardedVideo(403, AdNetwork.AL, 5),

    BdInterstitialAd(600, AdNetwork.BD, 3),
    BdBanner(601, AdNetwork.BD, 2),
    /**
     * BdNative takes the banner priority 2, while the other native formats here take 4.
     */
    BdNative(602, AdNetwork.BD, 2),
    BdRewardedVideo(603, AdNetwork.BD, 5),

    GDTInterstitialAd(700, AdNetwork.GDT, 3),
    GDTBanner(701, AdNetwork.GDT, 2),
    GDTNative(702, AdNetwork.GDT, 4),
    GDTRewardedVideo(703, AdNetwork.GDT, 5),
    GDTSplashAd(704, AdNetwork.GDT, 6),
    GDTFullScreenInterstitialAd(705, AdNetwork.GDT, 3),

    NoMatch(888888, AdNetwork.No, 1);

    public final int code;

    public final AdNetwork network;

    public final int priority;

    AdType(int code, AdNetwork network, int priority) {
        this.code = code;
        this.network = network;
        this.priority = priority;
    }
}
