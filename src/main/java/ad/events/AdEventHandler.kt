/*
 * Decides whether one ad placement, keyed by position, may show an ad, and handles that
 * placement's ad events. It reads its config entry from JSON supplied by the request's resolver.
 * The allow check runs a fixed order of tests: mode, cooldown since the request timestamp, a daily
 * count kept in prefs, time-of-day windows, then the show and request intervals. Events clear the
 * shared status for the position, report statistics and forward to the source's listener; a loaded
 * ad is also handed to a network response to be placed. The companion keeps one handler per
 * position and one running request chain per ad unit id, each map guarded by its own lock.
 */
package ad.events

import android.content.Context
import android.text.TextUtils
import aderror.AdShowError
import app.ads3.AdConfig
import app.ads.AdConfigResponse
import app.ads3.AdPlatformFilter
import app.ads.AdSourceConfig
import app.ads3.AdType
import app.ads3.NullAdInfo
import app.core2.EnumNames
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.ad.request.AdRequestChain
import app.ads3.AdInfo
import app.prefs.PrefsHelper
import app.statistic.StatisticEvent
import app.util3.CommonHelpers
import app.ads.AdManager as AdCore
import app.ads.ObjectTypeAdapter
import app.ad.request.AdSourceConfig as AdRequestConfig
import app.ad.request.NoMatchAdInfo as AdShowSuccessMessage
import app.ad.request.BaseAdSource as IAdResponse
import ad.events.AdLoadFailedEvent as ActionListEvent
import ad.events.AdClickedEvent as LifecycleCollectTask
import ad.events.RewardEarnedEvent as AdRewardEvent
import ad.events.AdPaidEvent as AdRequestMarker
import ad.events.AdFailedEvent as TemplateFlowHelper
import ad.events.AdNotEnabledEvent as TeldeVexReporter
import ad.events.AdNoMatchEvent as NoMatchAdInfo
import ad.events.AdNotInitializedEvent as AdErrorEvent
import com.at.android.ad.statistic.AdSdkStatistic
import com.at.android.adbase.base.PaidValue
import org.json.JSONObject
import java.text.DateFormat
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 广告事件处理器 - 处理广告生命周期事件
 * 负责广告状态的事件监听和分发
 */
internal class AdEventHandler(
    val context: Context,
    @JvmField val request: AdConfig,
    val position: String
) : AdPlatformFilter, AdRequestListener {
    
    /**
     * The config entry whose position equals this handler's position; loadConfig sets it to null
     * when the resolver gives nothing, parsing fails, the list is empty or no entry matches.
     */
    var config: AdSourceConfig? = null
        get() {
            return field
        }
    /**
     * Minute-based limits are multiplied by this, so cooldownMinutes 5 becomes 300,000 ms.
     */
    private val minuteMillis = 60 * 1000L
    /**
     * Set from the response version whenever the JSON parses, even when no entry matches this
     * position; stays empty until then.
     */
    var configVersion = ""
        get() {
            return field
        }
    
    init {
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(request.timestamp))
        // Config is read at construction, so a new handler can answer isAdEnabled at once.
        loadConfig()
    }
    
    override fun isAdEnabled(adPosition: String?): Boolean {
        // The adPosition argument is not used; config is read again on every call for this
        // handler's own position.
        loadConfig()
        // A missing config entry means not enabled; otherwise the result is the opposite of the
        // cap check.
        return config?.let { !isFrequencyCapped(it) }?:false
    }
    
    /**
     * Branches on the event's runtime class. A set suppressCallback skips the listener call but
     * not the status clearing or the statistics.
     */
    override fun onAdEvent(event: AdDisplayData) {
        val sourceConfig = event.sourceInfo
        val adInfo = event.info
        var rs: IAdResponse<*>? = null
        if (event is ActionListEvent) {
            (adInfo.error?.message).let {"ad load error:$it"}
            clearCache()
            getCachedResponse()
            if (!event.suppressCallback) sourceConfig.adSourceInfo?.onAdFailed(NullAdInfo(adInfo))
        } else if (event is AdLoadedEvent) {
            "ad load success, adId:${adInfo.adId}"
            // The info is cached under adInfo.name, while clearCache on the next line uses
            // position.
            CommonHelpers.getDefaultInstance().cacheResponse(adInfo.name, adInfo)
            clearCache()
            if (!event.silentStatistic)
                // Reported with an empty message unless silentStatistic is set.
                AdSdkStatistic.reportAdEvent(
                    callbacksOf(), event.sourceInfo, "", "gg_s", event.timestamp, event.info.paidValue
                )
            if (!event.suppressCallback) sourceConfig.adSourceInfo?.onAdImpression(NullAdInfo(adInfo))
            (if (event.suppressCallback) null else event)?.sourceInfo?.takeIf { it.isLoaded }?.ad?.also { ad ->
                val adListener = sourceConfig.adSourceInfo
                val adResultType = adInfo.priority
                "showAdInternal adResultType:${if (adResultType != 0) EnumNames.resultTypeName(adResultType) else "empty"}"
                // Only the five AdMob types can yield a response. Any other type leaves rs null,
                // so loadResult stays 0 and the listener gets "show ad result fail, not result".
                rs = when (adInfo.adType) {
                    AdType.AdMobInterstitialAd,
                    AdType.AdMobNative,
                    AdType.AdMobBanner,
                    AdType.AdMobRewardedVideo,
                    AdType.AdMobOpen -> {
                        adInfo.adType.network.let {
                            when {
                                // The type's network must be both initialized and enabled in the
                                // core, and the extra must already be a response object; otherwise
                                // nothing is placed.
                                getAdCore().isInitialized(it)
                                    && getAdCore().isEnabled(it)
                                    && adInfo.extra is IAdResponse<*> -> {
                                    adInfo.extra as IAdResponse<*>
                                }
                                else -> null
                            }
                        }
                    }
                    else -> null
                }
                // 装载结果：1 已显示，2 等待 onResume，-1 无广告，-2 无容器，0 失败
                var loadResult = 0
                // Rebuilds the request config with every field copied except the ad and listener,
                // then registers this handler as the response's listener before loading.
                rs?.let { response ->
                    val old = response.requestConfig
                    response.requestConfig = AdRequestConfig(old.adUnitId, old.placementId, old.adType, old.appId, ad, adListener,
                        old.size, old.timeoutMillis, old.host)
                    response.listener = this
                    // loadAd returns one of the codes listed in the comment above.
                    loadResult = response.loadAd(ad)
                }
                val log = "装载广告容器:" + if (loadResult == 1) "装载ad容器，显示ad"
                else if (loadResult == 2) "非前台，等待onResume后显示ad"
                else if (loadResult == -2) "target空"
                else if (loadResult == -1) "ad空"
                else "fail"
                if ((loadResult == -1 || loadResult == 0) && (getCachedResponse() != null)) {
                    val log2 = when (loadResult) {
                        -2 -> "target空"
                        -1 -> "ad空"
                        1 -> "装载成功"
                        2 -> "ad待resumed装载"
                        0 -> "装载失败"
                        else -> "unknown"
                    }
                    "showAdInternal 移除广告缓存:" + log2
                }
                // The codes 0, -1 and -2 each produce one failure call naming the case; for
                // example, -2 gives "show ad result fail, not target". Codes 1 and 2 report
                // nothing here.
                if (loadResult == 0 || loadResult == -1 || loadResult == -2) {
                    val str = when (loadResult) {
                        0 -> "not result"
                        -1 -> "not ad"
                        -2 -> "not target"
                        else -> ""
                    }
                    // This block runs only when the callback is not suppressed, the source is
                    // loaded and its ad is non-null.
                    adListener?.onAdStarted(NullAdInfo(AdShowSuccessMessage(position, AdShowError("show ad result fail, $str"))))
                }
            }
        } else if (event is LifecycleCollectTask) {
            "ad click".let {"ad click"}
            clearCache()
            getCachedResponse()
            // Reported as a revenue record tagged "gg_t" before the listener is called.
            AdSdkStatistic.reportAdRevenue(
                callbacksOf(), event, "gg_t"
            )
            if (!event.suppressCallback) sourceConfig.adSourceInfo?.onAdCollapsed(NullAdInfo(adInfo))
        } else if (event is AdClosedEvent) {
            "ad closed".let {"ad closed"}
            clearCache()
            getCachedResponse()
            AdSdkStatistic.reportAdRevenue(
                callbacksOf(), event, "gg_c"
            )
            if (!event.suppressCallback) sourceConfig.adSourceInfo?.onAdLoaded(NullAdInfo(adInfo))
        } else if (event is AdRewardEvent) {
            "ad reward earned".let {"ad reward earned"}
            clearCache()
            // This branch clears the status but reports nothing.
            if (!event.suppressCallback) sourceConfig.adSourceInfo?.onAdShown(NullAdInfo(adInfo))
        } else if (event is AdRequestMarker) {
            "ad paid value".let {"ad paid value"}
            // 广告收益回调
            val payloadAdInfo = event.info
            // The paid value is passed straight to the callbacks as an "f_ad_revenue" statistic
            // with no message and a zero timestamp; this branch does not clear the status.
            val paidValue: PaidValue = payloadAdInfo.paidValue
            callbacksOf().apply {
                onAdRevenue(
                    StatisticEvent(
                        sourceConfig.adSourceName,
                        sourceConfig.message,
                        sourceConfig.unitId,
                        sourceConfig.adId,
                        sourceConfig.adType,
                        "f_ad_revenue",
                        null,
                        0L,
                        paidValue
                    )
                )
            }
            if (!event.suppressCallback) sourceConfig.adSourceInfo?.onAdClicked(NullAdInfo(payloadAdInfo))
        } else if (event is TemplateFlowHelper) {
            "ad show fail, ${event.info.error?.message}"
            clearCache()
            // The error message, which may be null, goes into the report.
            AdSdkStatistic.reportAdEvent(
                callbacksOf(), event.sourceInfo, (event.info.error?.message), "gg_e", event.timestamp, event.info.paidValue
            )
            if (!event.suppressCallback) sourceConfig.adSourceInfo?.onAdStarted(NullAdInfo(adInfo))
        } else if (event is AdShowSuccessEvent) {
            "ad show success".let {"ad show success"}
            val typeCode = event.info.adType.code
            clearCache()
            getCachedResponse()
            // Records the show time under adInfo.name. isFrequencyCapped reads the same keys built
            // from position, so the two agree only when name equals position.
            PrefsHelper.put(getAdCore().getPrefs(), EnumNames.concatStrings("key_show_ad_time_", adInfo.name), System.currentTimeMillis())
            getAdCore().getPrefs().let { prefs ->
                val name = adInfo.name
                // Read-increment-write of today's show count: a stored 2 becomes 3, and a missing
                // count becomes 1.
                PrefsHelper.put(prefs, EnumNames.concatStrings("key_limit_", name), prefs.getInt("key_limit_$name", 0) + 1)
            }
            AdSdkStatistic.reportAdRevenue(callbacksOf(), event, "gg_d")
            if (!event.suppressCallback) sourceConfig.adSourceInfo?.onAdRewarded(NullAdInfo(adInfo))
        } else if (event is TeldeVexReporter || event is NoMatchAdInfo || event is AdErrorEvent) {
            "ad error ${event.info.error?.message}"
            clearCache()
            getCachedResponse()
            // All three event types share one branch; the listener method called depends on which
            // of them arrived.
            if (!event.suppressCallback) sourceConfig.adSourceInfo?.also {
                if (event is TeldeVexReporter) it.onAdClosed(NullAdInfo(adInfo))
                else if (event is AdErrorEvent) it.onAdExpanded(NullAdInfo(adInfo))
                else it.onAdCompleted(NullAdInfo(adInfo))
            }
        }
    }
    
    private fun callbacksOf() = request.callbacks
    
    // 返回 true 表示当前不允许展示广告
    fun isFrequencyCapped(config: AdSourceConfig): Boolean {
        // Only mode comes from the parameter; every limit below is read from the config field.
        val mode = config.mode
        if (mode != 1) {
            return true
        }
        // 响应时间间隔检查
        var isResponseFrequencyCapped = false
        val currentTimestamp = System.currentTimeMillis()
        val elapsed = currentTimestamp - request.timestamp
        // A cooldown applies only while 0 <= elapsed < cooldown. With cooldown 3, an elapsed
        // 120,000 ms is below 180,000 ms, so the call is capped. A timestamp in the future gives a
        // negative elapsed and no cap, and a null cooldown becomes 0, which never caps.
        val inCooldown = elapsed < (this.config?.cooldownMinutes?.times(minuteMillis) ?: 0L) && elapsed >= 0L
        if (inCooldown) {
            elapsed / minuteMillis
            isResponseFrequencyCapped = true
        }
        if (isResponseFrequencyCapped) return true
        // 每日展示次数检查

        val showTime = getAdCore().getPrefs().getLong("key_show_ad_time_$position", 0)
        val nowTime = System.currentTimeMillis()
        // 跨天后重置展示次数
        val dayFormat: Format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        // Dates are compared as formatted yyyy-MM-dd strings. A show time of 0, meaning never
        // shown, reads as a 1970 date, so the count is reset. The reset repeats on each call until
        // a show on the new day stores a newer time.
        val isNewDay = dayFormat.format(nowTime) != dayFormat.format(showTime)
        if (isNewDay) {
            PrefsHelper.put(getAdCore().getPrefs(), EnumNames.concatStrings("key_limit_", position), 0)
        }
        val count = getAdCore().getPrefs().getInt("key_limit_$position", 0)
        // A null dailyLimit counts as 0, and any count is >= 0, so the call is then capped.
        val reachedDailyLimit = count >= (this.config?.dailyLimit ?: 0)
        if (reachedDailyLimit) {
            return true
        }
        // 投放时段检查：配置了时段时，当前时间须落在其中一个时段内
        val inTimeRange = (this.config?.timeRanges ?: "").let {r->
            if (!TextUtils.isEmpty(r)) (this.config?.timeRanges ?: "").split(Regex("/")).any {
                val split = it.split(Regex("-"))
                val start = split[0]
                val end = split.getOrElse(1) { "" }
                runCatching {
                    val format: DateFormat = SimpleDateFormat("HH:mm", Locale.US)
                    val startDate = format.parse(start)
                    val endDate = format.parse(end)
                    val now = Calendar.getInstance()
                    // The current time is reparsed as HH:mm, so it shares the epoch date with the
                    // bounds and only hour and minute are compared.
                    now.time = format.parse(format.format(Date()))!!
                    val startCalendar = Calendar.getInstance()
                    startCalendar.time = startDate!!
                    val endCalendar = Calendar.getInstance()
                    endCalendar.time = endDate!!
                    // The bounds are strict, so exactly 09:00 is outside "09:00-12:00". A range
                    // crossing midnight, such as "22:00-02:00", can never match.
                    now.after(startCalendar) && now.before(endCalendar)
                }.getOrDefault(true)
            }
            else true
        }
        if (!inTimeRange) return true

        // 展示时间间隔检查
        val sinceLastShow = System.currentTimeMillis() - showTime
        // With intervalMinutes 2, a show 90 s ago is capped. A show time of 0 gives a huge gap, so
        // there is no cap.
        val inShowInterval = 1L <= sinceLastShow && sinceLastShow < (this.config?.intervalMinutes?.times(minuteMillis) ?: 0L)
        if (inShowInterval) {
            sinceLastShow / minuteMillis
            return true
        }
        // 请求时间间隔检查
        val lastRequestTime = getAdCore().getPrefs().getLong("key_request_ad_time_$position", 0)
        (System.currentTimeMillis() - lastRequestTime)
            .let { (1L <= it && it < (this.config?.requestIntervalMinutes?.times(minuteMillis) ?: 0L))
                .let {capped->
                    if (capped) {
                        it / minuteMillis
                        return true
                    }
                } }

        return false
    }
    
    fun clearCache() {
        // Signals a status change for this position to the shared helper; every event branch
        // except the paid one does this.
        CommonHelpers.getDefaultInstance().onStatusChanged(position)
    }

    private fun getCachedResponse() = CommonHelpers.getDefaultInstance().getCachedResponse(position)

    private fun loadConfig() {
        // The resolver's JSON for the request tag; an empty string is treated like none.
        val adUnitConfigJson = request.resolver.resolve(context, request.tag)?.takeIf { it.isNotEmpty() }
        val response = adUnitConfigJson?.let { json ->
            // 当前 position 对应的单条配置，解析失败时为空表
            val positionConfig = runCatching {
                val cfgs = JSONObject(json).getJSONArray("cfgs")
                for (i in 0 until cfgs.length()) {
                    val cfg = cfgs.getJSONObject(i)
                    if (cfg.optString("position") != position) continue
                    return@runCatching GsonBuilder().apply { this.registerTypeAdapter(object : TypeToken<Map<String, Any?>>() {}.type, ObjectTypeAdapter()) }.create()
                        .fromJson<Map<*, *>>(cfg.toString(), object : TypeToken<Map<String, Any?>>() {}
                            .type) as Map<*, *>
                }
                emptyMap<Any, Any>()
            }.getOrElse { emptyMap<Any, Any>() }
            runCatching {
                // A parse failure gives a null response, and config then becomes null.
                Gson().fromJson(json, AdConfigResponse::class.java)
            }.getOrNull()
        }
        // The version is taken before the empty-list filter, so configVersion can change while
        // config becomes null.
        config = response
            ?.apply {
                configVersion = "$version"
                (configs?.size ?: "null").toString()
            }
            ?.takeIf { it.configs?.let { list -> ArrayList(list) }?.isNotEmpty() == true }
            ?.run {
                // The first entry whose position matches is used; later duplicates are ignored.
                configs!!.find {configRV->configRV.position == this@AdEventHandler.position}
            }
    }

    /**
     * Until the page's lifecycle ends; then the placement's running chain is dropped, so the next
     * page starts a new one.
     */
    fun attachLifecycle(lifecycle: Lifecycle?) {
        // A null lifecycle attaches nothing. Chains are stored under chain.adUnitId, so ON_DESTROY
        // removes one only when that id equals this position.
        lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) synchronized(chains) { chains.remove(position) }
        })
    }

    companion object {
        /**
         * One handler per position, kept in insertion order and accessed only inside
         * synchronized(handlers).
         */
        private val handlers = LinkedHashMap<String, AdEventHandler>()

        /**
         * The running chain per ad unit id, accessed only inside synchronized(chains).
         */
        private val chains = LinkedHashMap<String, AdRequestChain>()

        @JvmStatic
        fun getAdCore(): AdCore = AdCore.lazyInstance

        /**
         * The handler of the placement, made by create on first use; a handler already made reads
         * its config again, so a placement asked before remote config arrived takes it up.
         */
        @JvmStatic
        fun getOrCreate(position: String, create: () -> Any): Any = synchronized(handlers) {
            // A new handler already loaded its config in init, so only existing ones reload. A
            // create result that is not an AdEventHandler throws ClassCastException.
            handlers[position]?.also { it.loadConfig() } ?: (create() as AdEventHandler).also { handlers[position] = it }
        }

        @JvmStatic
        fun getAllChains(): List<AdEventHandler> = synchronized(handlers) { handlers.values.toList() }

        /**
         * The placement's chain while its request is still running; a chain whose last request
         * has sent its result is done, so the next request starts a new one.
         */
        @JvmStatic
        fun findChain(position: String): AdRequestChain? = synchronized(chains) {
            // A chain whose current request is null also counts as done and returns null.
            chains[position]?.takeIf { it.currentRequest?.resultSent?.get() == false }
        }

        @JvmStatic
        fun addChain(chain: AdRequestChain) {
            // Replaces any chain already stored under the same id.
            synchronized(chains) { chains[chain.adUnitId] = chain }
        }

        @JvmStatic
        fun getCachedAd(position: String): AdInfo? = CommonHelpers.getDefaultInstance().getCachedResponse(position)
    }
}
