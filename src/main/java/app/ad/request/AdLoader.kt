/*
 * Runs one ad request. startCountDown first checks for a host context and an initialized ad
 * manager, then launches a timeout countdown in the context's lifecycle scope, records the request
 * time and calls the subclass's loadAd. The subclass reports the outcome through notifyLoaded or
 * notifyFailed. Both stop the timer and untrack the request, and the resultSent flag lets only the
 * first outcome dispatch an event. onShowFailed is the shared failure path, which also clears this
 * ad unit's cache entry.
 */
package app.ad.request

import android.content.Context
import android.os.SystemClock

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import cache.AdCache

import com.google.android.gms.ads.AdView

import app.ads.AdManager as AdCore
import aderror.AdErrorInfo
import app.prefs.PrefsHelper

import aderror.AlreadyLoadedError
import aderror.LoadFailedError
import aderror.NoContextError
import aderror.NotInitializedError

import ad.events.AdLoadFailedEvent as AdFailedEvent
import ad.events.AdLoadedEvent

import adtracking.AdEventTracker


import java.lang.ref.WeakReference
import java.util.Arrays
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class AdLoader(@JvmField val config: AdSourceConfig) : AdTask() {

    /**
     * This is the running countdown. It is null when none runs or when the host context is not a
     * LifecycleOwner.
     */
    var countDownJob: Job? = null
    @JvmField
    var adView: AdView? = null

    /**
     * Because of the compareAndSet at the end of startCountDown, this only ever goes from false to
     * true, once loadAd has returned true.
     */
    @JvmField
    val loadStarted = AtomicBoolean(false)
    /**
     * Ensures that at most one loaded or failed event is dispatched per loader.
     */
    @JvmField
    val resultSent = AtomicBoolean(false)

    /**
     * Consumed by shouldSkipLoad, so only the first successful load is reported as loaded.
     */
    @JvmField
    val checkedOnce = AtomicBoolean(false)
    /**
     * Cancels any countdown. If the request is loadable or has already sent a result, it also
     * stops tracking and drops the cached entry for this ad unit.
     */
    final override fun onStartLoad() {
        super.onStartLoad()

        cancelCountDown(1)
        if (isLoadable() || resultSent.get()) {
            AdEventTracker.untrack(this)

            clearCache()
        }
    }

    fun clearCache() {
        AdCache.getInstance().remove(config.adUnitId)
    }

    final override fun getAdUnitId(): String? {
        return config.adUnitId
    }

    /**
     * The request's name in logs.
     */
    abstract fun getRequestName(): String

    /**
     * On success the error is null, and on failure the ad source is null. The last field is always
     * null here.
     */
    fun createResult(
        adValue: BaseAdSource<*>?,
        adObject: AdErrorInfo?
    ): AdResult {
        return AdResult(
            config.adUnitId,
            config.appId,
            config.placementId,
            config.adType,
            adValue,
            adObject,
            null
        )
    }

    /**
     * The flag only labels the caller in the log: 1 for start, 2 for loaded and 3 for failure.
     * With no job running, this just resets the field.
     */
    fun cancelCountDown(flag: Int) {
        Arrays.copyOf(arrayOf<Any?>("cancel count down flag:$flag"), 1)
        countDownJob?.cancel(null)
        countDownJob = null
    }

    abstract fun isLoadable(): Boolean

    abstract fun loadAd(context: Context, lifecycle: Lifecycle?): Boolean

    /**
     * The cache is cleared and the countdown cancelled on every call, but an event is dispatched
     * only if no result was sent yet.
     */
    fun onShowFailed(adObject: AdErrorInfo?) {
        clearCache()

        cancelCountDown(3)
        if (!resultSent.compareAndSet(false, true)) return

        dispatchEvent(
            AdFailedEvent(
                config, createResult(
                    null, adObject
                )
            )
        )
    }

    /**
     * Wraps the load error's code and description, with the ad type, into a LoadFailedError and
     * sends it through the shared failure path.
     */
    fun notifyFailed(error: LoadError) {
        Arrays.copyOf(
            arrayOf<Any?>(
                "onAdFailedToLoad",
                error,
                "cost:" + (SystemClock.elapsedRealtime() - startTimeMillis) + "ms"
            ),
            3
        )
        AdEventTracker.untrack(this)
        stopTimer()
        onShowFailed(
            LoadFailedError(
                error.code, error.description,
                config.adType
            )
        )
    }

    fun notifyLoaded(adValue: BaseAdSource<*>) {
        Arrays.copyOf(
            arrayOf<Any?>(
                "onAdLoaded",
                "cost:" + (SystemClock.elapsedRealtime() - startTimeMillis) + "ms"
            ),
            2
        )
        clearCache()

        cancelCountDown(2)
        AdEventTracker.untrack(this)
        stopTimer()

        // A second load on the same loader is reported as an AlreadyLoadedError instead of a
        // loaded event.
        if (shouldSkipLoad()) {
            onShowFailed(
                AlreadyLoadedError(config.adType)
            )
            return
        }
        if (!resultSent.compareAndSet(false, true)) return
        dispatchEvent(
            AdLoadedEvent(
                config, createResult(
                    adValue,
                    null
                ),
                false
            )
        )
    }

    /**
     * Returns false on the first call and true on every later one.
     */
    open fun shouldSkipLoad() = !checkedOnce.compareAndSet(false, true)

    open fun startCountDown() {
        val host = config.host
        // The host keeps the context in a weak reference. A missing host or a cleared reference
        // gives a null context, which is reported as NoContextError.
        val context = if (host != null) (host.contextRef as WeakReference<*>).get() as Context? else null
        val code = config.adType
        if (context == null) {
            onShowFailed(
                NoContextError(code)
            )
            return
        }
        if (!AdCore.lazyInstance.initialized) {
            onShowFailed(
                NotInitializedError(code)
            )
            return
        }
        val tickAction = NoOpLambda(null)
        val endAction = TimeoutLambda(this, null)
        // A context that is not a LifecycleOwner gets no countdown, but the load still goes ahead.
        countDownJob = if (context is LifecycleOwner) {
            context.lifecycleScope.launch(
                block = CountDownTask(this, endAction, tickAction, null)
            )
        } else {
            null
        }
        if (countDownJob != null) {
            Arrays.copyOf(arrayOf<Any?>("launch count down start!"), 1)
        } else {
            Arrays.copyOf(arrayOf<Any?>("launch count down fail!"), 1)
        }
        val lifecycleHost = config.host
        val lifecycle = if (lifecycleHost != null) {
            (lifecycleHost.lifecycleRef as WeakReference<*>).get() as Lifecycle?
        } else {
            null
        }

        // The request time is stored under the placement's key (where the request interval reads
        // it) using wall-clock time. The cost logs use elapsedRealtime, so clock changes do not
        // distort them.
        PrefsHelper.put(
            AdCore.lazyInstance.getPrefs(),
            "key_request_ad_time_${config.placementId}",
            System.currentTimeMillis()
        )
        // The start time is set right before loadAd, so the cost in both notify logs is measured
        // from here.
        startTimeMillis = SystemClock.elapsedRealtime()
        loadStarted.compareAndSet(false, loadAd(context, lifecycle))
    }
}
