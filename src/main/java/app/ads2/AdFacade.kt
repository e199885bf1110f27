package app.ads2

import android.content.Context
import app.ads.AdEventRelay
import app.ads3.AdConfig
import app.ads3.AdInitListener
import app.ads.api.AdManager
import app.ads3.AdNetwork
import app.ads3.AdPlatform
import app.ads.api.AdRequestBuilder
import app.imageloader.ImageLoaderProvider
import app.task.ImageRepository

class AdFacade : AdPlatform, AdManager {

    override fun init(application: Context, params: AdConfig) {
        // Platform calls go to the instance getAdManager returns at call time.
        getAdManager().init(application, params)
    }

    override fun isSupported(entrance: String): Boolean {
        return getAdManager().isSupported(entrance)
    }

    override fun isSupported(adSource: AdNetwork): Boolean {
        return getAdManager().isSupported(adSource)
    }

    override fun isEnabled(adSource: AdNetwork): Boolean {
        return getAdManager().isEnabled(adSource)
    }

    /**
     * clear, loadAd2 and setListener go to the shared relay, not to the platform.
     */
    override fun clear() = delegate.clear()

    override fun release() = getAdManager().release()

    override fun load(builder: AdRequestBuilder): ImageRepository {
        return getAdManager().load(builder)
    }

    override fun loadAd2(id: String?, callback: AdInitListener) {
        delegate.loadAd2(id, callback)
    }

    override fun setListener(callback: AdInitListener) {
        delegate.setListener(callback)
    }

    companion object {

        @JvmStatic
        fun getAdManager(): AdPlatform {
            return ImageLoaderProvider.adPlatform()
        }

        @JvmField
        val instance = AdFacade()

        @JvmField
        val delegate: AdManager

        /**
         * Reuses an AdEventRelay already set and creates one only when none exists, so delegate
         * and AdEventRelay.instance stay the same object.
         */
        init {
            if (AdEventRelay.instance == null) {
                AdEventRelay.instance = AdEventRelay()
            }
            delegate = AdEventRelay.instance!!
        }
    }
}
