/*
 * Single entry point for the ad layer, acting as both AdPlatform and AdManager. Initialization,
 * enablement checks, loading and release are forwarded to the platform returned by getAdManager(),
 * while close, showAd and setListener go to one AdEventRelay held by the companion object. setup
 * must run before other calls, since it builds the AdConfig, stores the config resolver and
 * statistics reporter in their static instance fields and then initializes the platform through
 * the singleton instance.
 */
package app.ads2

import android.content.Context
import app.ads.AdEventRelay
import app.ads3.AdConfig
import app.ads3.AdInitListener
import app.ads3.AdManager
import app.ads3.AdNetwork
import app.ads3.AdPlatform
import app.ads3.AdSettings
import adload.AdLoadRequest
import app.task.ImageRepository

class AdFacade : AdPlatform, AdManager {

    override fun init(application: Context, params: AdConfig) {
        getAdManager().init(application, params)
    }

    override fun isAdEnabled(entrance: String): Boolean {
        return getAdManager().isAdEnabled(entrance)
    }

    override fun isInitialized(adSource: AdNetwork): Boolean {
        return getAdManager().isInitialized(adSource)
    }

    override fun isEnabled(adSource: AdNetwork): Boolean {
        return getAdManager().isEnabled(adSource)
    }

    /**
     * close, showAd and setListener go to the shared relay, not to the platform.
     */
    override fun close() = delegate.close()

    override fun release() = getAdManager().release()

    override fun load(request: AdLoadRequest): ImageRepository {
        return getAdManager().load(request)
    }

    override fun showAd(id: String, callback: AdInitListener) {
        delegate.showAd(id, callback)
    }

    override fun setListener(callback: AdInitListener) {
        delegate.setListener(callback)
    }

    companion object {

        /**
         * Sets the ad platform up for the app: AdMob switched on, placement configs read from the
         * remote config key "ad_config", statistics reported by AdStatisticsReporter.
         */
        @JvmStatic
        fun setup(application: Context) {
            val config = AdConfig()
            config.tag = "ad_config"
            // also stores the same object in the static field before it goes into the config, so
            // RemoteConfigAdProvider.instance is the resolver in use; calling setup again replaces
            // it with a new provider, which registers on the event bus as well.
            config.resolver = RemoteConfigAdProvider().also { RemoteConfigAdProvider.instance = it }
            config.callbacks = AdStatisticsReporter().also { AdStatisticsReporter.instance = it }
            // The entry map and the settings map each get their own AdSettings object, and AdMob
            // is the only network configured here.
            config.entriesByKey[AdNetwork.AdMob] = AdOptionListener(AdSettings())
            config.settings[AdNetwork.AdMob] = AdSettings()
            instance.init(application, config)
        }

        @JvmStatic
        fun getAdManager(): AdPlatform {
            return app.ads.AdManager.lazyInstance
        }

        @JvmField
        val instance = AdFacade()

        @JvmField
        val delegate: AdManager

        init {
            // A relay that some other code already stored in AdEventRelay.instance is reused, so
            // every user of delegate shares one relay.
            if (AdEventRelay.instance == null) {
                AdEventRelay.instance = AdEventRelay()
            }
            delegate = AdEventRelay.instance!!
        }
    }
}
