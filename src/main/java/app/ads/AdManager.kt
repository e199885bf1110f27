/*
 * Initializes the mobile ads SDK for the configured networks and loads ads by placement. init
 * stores the application context and the config, and starts SDK initialization for each non-null
 * config entry. It then reads readiness from a scope bound to initListener. load finds the
 * placement's AdEventHandler and then does one of four things: it reports a failure and returns an
 * empty AdLoadResult, reuses a registered request chain, replays a cached ad through a new chain,
 * or builds and starts a new chain from the placement's ad list. context and adParams are set only
 * in init, so any path that reads them fails until init has run.
 */
package app.ads

import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import android.os.SystemClock

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner

import com.google.android.gms.ads.MobileAds

import app.ad.request.AdSourceConfig as AdInfoRequest
import app.ad.request.AdRequestChain
import app.ad.request.AdSourceConfig as AdRequestContext
import app.ad.request.NoMatchAdInfo
import aderror.AdErrorInfo
import aderror.NoNetworkErrorInfo
import ad.events.AdLoadFailedEvent as ActionListEvent
import ad.events.AdEventHandler
import ad.events.AdLoadedEvent
import adinit.scopeFor
import app.task.ImageRepository
import app.revenue.RevenueEntrance

import app.ads3.AdConfig
import app.ads2.AdOptionListener
import adload.AdLoadRequest
import app.ads3.AdLoadResult
import app.ads3.AdNetwork
import app.ads3.AdPlatform
import admodel.AdRequest2
import app.ads3.AdType
import app.ads3.LoadState

class AdManager : AdPlatform {

    // 存储所有广告的配置参数
    lateinit var adParams: AdConfig

    // 上下文
    lateinit var context: Context

    // 广告初始化标志
    @JvmField
    var initialized = false

    /**
     * The preferences named "ad_cache" open on first access, which needs context to be set
     * already; Java callers see the getter as prefsValue.
     */
    @get:JvmName("prefsValue")
    private val prefs: SharedPreferences by lazy {
        context.getSharedPreferences("ad_cache", Context.MODE_PRIVATE)
    }

    /**
     * This listener is the one passed to scopeFor in init; initAdapter creates its own
     * InitStateListener on each call instead.
     */
    val initListener = InitStateListener(this)

    @JvmField
    val adLoaders = LinkedHashMap<AdNetwork, LoadState>()

    /**
     * Only the first AdManager built creates the relay, so later instances share it.
     */
    init {
        if (AdEventRelay.instance == null) AdEventRelay.instance = AdEventRelay()
    }

    override fun init(ctx: Context, params: AdConfig) {
        context = ctx.applicationContext
        adParams = params
        // Each non-null entry is cast to AdRequest2 before its SDK is initialized, so every entry
        // must be of that type.
        params.entriesByKey.forEach { (_, request) ->
            request?.also { initAdapter(it as AdRequest2, params) }
        }
        val scope = scopeFor(context.applicationContext, initListener)
        // The flag holds whether the scope reported ready at the moment init ran.
        initialized = scope.isReady()
        scope.isReady()
    }

    override fun isAdEnabled(position: String): Boolean {
        // The handler cached for this position is used, or one is built from context and adParams
        // on first use.
        return (AdEventHandler.getOrCreate(position) { AdEventHandler(context, adParams, position) } as AdEventHandler)
            .isAdEnabled(position)
    }

    override fun isEnabled(platform: AdNetwork): Boolean {
        // Returns false both when the network has no settings entry and when its entry is
        // disabled.
        return adParams.settings[platform]?.enabled == true
    }

    override fun isInitialized(platform: AdNetwork): Boolean {
        // A missing entry casts to null and gives false; only a status of SUCCESS gives true.
        return (adParams.entriesByKey[platform] as AdOptionListener?)?.status == LoadState.SUCCESS
    }

    /**
     * 初始化广告平台SDK
     */
    fun initAdapter(request: AdRequest2, params: AdConfig, ) {
        val ctx = context
        val listener = InitStateListener(this)
        val held: AdOptionListener = request as AdOptionListener
        // The start time is taken before initialize is called and handed to the
        // InitializationListener together with the request.
        val start = SystemClock.elapsedRealtime()
        MobileAds.initialize(
            ctx,
            InitializationListener(held, listener, start)
        )
    }

    /**
     * 释放SDK资源
     */
    override fun release() {
        // Clears the cache of every handler that AdEventHandler has registered.
        AdEventHandler.getAllChains().forEach { (it as AdEventHandler).clearCache() }
    }

    override fun load(request: AdLoadRequest): ImageRepository {
        // The placement must be a String, because the cast throws otherwise.
        val adUnitId = request.placement as String
        // This runs before any check, so it is recorded even for a request that is refused.
        RevenueEntrance.set(adUnitId)
        val adAdapter = AdEventHandler.getOrCreate(adUnitId) { AdEventHandler(context, adParams, adUnitId) } as AdEventHandler

        // This local shadows the manager's adParams for the rest of load; null means the placement
        // has no config and ends in the "not ad data bean" failure.
        val adParams = adAdapter.config
        return if (adParams != null) {
            // start is false when the core is not initialized, which is reported with a
            // NoNetworkErrorInfo, or when the frequency cap is reached, which is reported as "ad
            // limited"; both cases return an empty AdLoadResult.
            val start = if (!AdEventHandler.getAdCore().initialized) {
                adAdapter.onAdEvent(
                    ActionListEvent(
                        AdRequestContext(
                            adAdapter.position,
                            request.context,
                            request.callback,
                        ),
                        NoMatchAdInfo(
                            request.placement as String,
                            NoNetworkErrorInfo(AdType.NoMatch),
                        ),
                    )
                )
                false
            } else {
                if (adAdapter.isFrequencyCapped(adParams)) {
                    adAdapter.onAdEvent(
                        ActionListEvent(
                            AdRequestContext(
                                adAdapter.position,
                                request.context,
                                request.callback,
                            ),
                            NoMatchAdInfo(
                                request.placement as String,
                                AdErrorInfo(AdType.NoMatch, "ad limited", 0),
                            ),
                        )
                    )
                    false
                } else {
                    true
                }
            }

            if (start) {
                // 在主线程上绑定页面生命周期
                val lifecycle = request.context?.lifecycleRef?.get()
                    ?: (request.context?.contextRef?.get() as? LifecycleOwner)?.lifecycle
                val bindTask = Runnable { adAdapter.attachLifecycle(lifecycle) }
                // attachLifecycle always runs on the main thread; when called from another thread
                // it is posted and may run after load has returned.
                if (Looper.getMainLooper().thread != Thread.currentThread()) {
                    ContextCompat.getMainExecutor(adAdapter.context).execute(bindTask)
                } else {
                    bindTask.run()
                }

                // A chain already registered for the position is reused: its sources take the new
                // request's values, and its current request is rebound to the lifecycle, or to the
                // plain context when there is no lifecycle.
                val existingChain = AdEventHandler.findChain(adAdapter.position)
                if (existingChain != null) {
                    // 复用已有的请求链
                    synchronized(existingChain.sources) {
                        existingChain.sources.forEach { it.updateFrom(request) }
                    }
                    val attachedLifecycle = request.context?.lifecycleRef?.get()
                    if (attachedLifecycle != null) {
                        existingChain.currentRequest?.bindLifecycle(attachedLifecycle)
                    } else {
                        request.context?.contextRef?.get()?.let { existingChain.currentRequest?.bindContext(it) }
                    }
                    existingChain
                } else {
                    val cachedAd = AdEventHandler.getCachedAd(adAdapter.position)
                    // A cached ad is served through a new chain that, unlike the chain built for a
                    // fresh load, is never added with addChain.
                    if (cachedAd != null) {
                        // 存在缓存，直接加载缓存
                        val cachedChain: AdRequestChain = AdRequestChain(adAdapter.position, adAdapter)
                        val adInfo = AdInfoRequest(
                            cachedAd.adId, cachedAd.name, cachedAd.adType, cachedAd.platformName,
                            request.context, request.callback, request.size, request.timeout, request.context,
                        )
                        // A loaded ad without extra gets the event whose third argument is true; a
                        // loaded ad with extra and an ad that is not loaded both get the
                        // two-argument event.
                        if (cachedAd.isLoaded()) {
                            if (cachedAd.extra != null) {
                                cachedChain.onAdEvent(AdLoadedEvent(adInfo, cachedAd))
                            } else {
                                cachedChain.onAdEvent(AdLoadedEvent(adInfo, cachedAd, true))
                            }
                        } else {
                            cachedChain.onAdEvent(AdLoadedEvent(adInfo, cachedAd))
                        }
                        cachedChain
                    } else {
                        // Each configured ad becomes a request, and ads with a null or empty
                        // adUnitId are skipped. An adType code that matches no AdType becomes
                        // NoMatch, and a null adList gives an empty list. For example, three ads
                        // where one has an empty adUnitId give two requests.
                        val newConfig = adParams.adList?.mapNotNull { ad ->
                            val adUnitId = ad.adUnitId?.takeIf { it.isNotEmpty() }
                            val adType = AdType.values().find { it.code == ad.adType } ?: AdType.NoMatch
                            val adVersion = adAdapter.configVersion
                            if (adUnitId != null) {
                                AdInfoRequest(
                                    adUnitId, request.placement as String, adType, adVersion,
                                    request.context, request.callback, request.size, request.timeout, request.context,
                                )
                            } else {
                                null
                            }
                        } ?: listOf()

                        // When no ad unit is usable, the load ends with an "empty ad data bean"
                        // failure and no chain is registered.
                        if (newConfig.isEmpty()) {
                            adAdapter.onAdEvent(
                                ActionListEvent(
                                    AdRequestContext(
                                        adAdapter.position,
                                        request.context,
                                        request.callback,
                                    ),
                                    NoMatchAdInfo(
                                        request.placement as String,
                                        AdErrorInfo(AdType.NoMatch, "empty ad data bean", 1),
                                    ),
                                )
                            )
                            AdLoadResult()
                        } else {
                            val repository = AdRequestChain(adAdapter.position, adAdapter)
                            // The chain is registered before its sources are filled and before
                            // loadNext runs, so a later load for the same position finds and
                            // reuses it.
                            AdEventHandler.addChain(repository)
                            synchronized(repository.sources) {
                                // The list is cleared first so that it holds only this request's
                                // sources.
                                repository.sources.clear()
                                repository.sources.addAll(newConfig)
                            }

                            // Loading starts here, and the chain itself is returned as the
                            // ImageRepository.
                            repository.loadNext()
                            repository
                        }
                    }
                }
            } else {
                AdLoadResult()
            }
        } else {
            adAdapter.onAdEvent(
                ActionListEvent(
                    AdRequestContext(
                        adAdapter.position,
                        request.context,
                        request.callback,
                    ),
                    NoMatchAdInfo(request.placement as String, AdErrorInfo(AdType.NoMatch, "not ad data bean", 1)),
                )
            )
            AdLoadResult()
        }
    }

    fun getPrefs(): SharedPreferences {
        // The first call opens the lazy preferences.
        return prefs
    }

    companion object {
        /**
         * Loads and shows the ad of a placement for an activity; the listener hears its events.
         */
        @JvmStatic
        fun loadAd(position: String, activity: android.app.Activity, listener: app.ads3.AdEventListener?): ImageRepository {
            val request = AdLoadRequest(position)
            // The load may take as long as the splash request waits for its ad.
            request.timeout = 20_000L
            request.callback = listener
            // The lifecycle argument is null when the activity is not a LifecycleOwner.
            request.context = app.ads3.ActivityAdContext(activity, (activity as? LifecycleOwner)?.lifecycle)
            return lazyInstance.load(request)
        }

        /**
         * One AdManager is shared by all loadAd calls and created on first use under a lock; init
         * must still be called on it before load can read context and adParams.
         */
        val lazyInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AdManager()
        }
    }

}
