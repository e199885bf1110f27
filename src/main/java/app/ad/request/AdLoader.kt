package app.ad.request

import android.content.Context
import android.os.SystemClock

import androidx.lifecycle.LifecycleOwner

import cache.AdCache

import com.google.android.gms.ads.AdView

import core.AdCore

import errors.AlreadyLoadedError
import errors.LoadFailedError
import errors.NoContextError
import errors.NotInitializedError

import event.AdFailedEvent
import event.AdLoadedEvent

import registry.LoaderRegistry

import sdk.AdSdk

import java.lang.ref.WeakReference
import java.util.Arrays
import java.util.concurrent.atomic.AtomicBoolean

import coroutine2.y1_2

/**
 * Handles one ad load. `resultSent` ensures only the first outcome emits an event, whether a
 * loaded or a failed event.
 */
abstract class AdLoader(val config: AdConfig) : AdTask(), LoadCallback {

    var countDownJob: y1_2? = null
    var adView: AdView? = null

    val loadStarted = AtomicBoolean(false)
    val resultSent = AtomicBoolean(false)

    val checkedOnce = AtomicBoolean(false)
    /**
     * Any pending countdown is cancelled first. If the loader is already loadable or has already
     * reported, it is unregistered and the cached entry for its unit is dropped.
     */
    final override fun onStartLoad() {
        super.onStartLoad()

        cancelCountDown(1)
        if (isLoadable() || resultSent.get()) {
            LoaderRegistry.remove(this)

            clearCache()
        }
    }

    fun clearCache() {
        AdCache.getInstance().remove(config.unitId)
    }

    final override fun getAdUnitId(): String? {
        return config.unitId
    }

    fun createResult(
        adValue: LoadedAd?,
        adObject: androidx.camera.core.n_2?
    ): AdResult {
        return AdResult(
            config.unitId,
            config.source,
            config.scene,
            config.format,
            adValue,
            adObject,
            null
        )
    }

    /**
     * The flag only labels the log text: 1 for start, 2 for loaded, 3 for failed. Calling this
     * with no job running is harmless.
     */
    fun cancelCountDown(flag: Int) {
        Arrays.copyOf(arrayOf<Any?>("cancel count down flag:$flag"), 1)
        countDownJob?.c(null)
        countDownJob = null
    }

    abstract fun isLoadable(): Boolean

    abstract fun loadAd(context: Context, lifecycle: androidx.lifecycle.u_2?): Boolean

    /**
     * The cache and countdown are cleared even after a result was sent. Only the emit step is
     * guarded.
     */
    fun onShowFailed(adObject: androidx.camera.core.n_2?) {
        clearCache()

        cancelCountDown(3)
        if (!resultSent.compareAndSet(false, true)) return

        emit(
            AdFailedEvent(
                config, createResult(
                    null, adObject
                )
            )
        )
    }

    fun onAdFailedToLoad(error: LoadError) {
        Arrays.copyOf(
            arrayOf<Any?>(
                "onAdFailedToLoad",
                error,
                "cost:" + (SystemClock.elapsedRealtime() - startTimeMillis) + "ms"
            ),
            3
        )
        LoaderRegistry.remove(this)
        stopTimer()
        onShowFailed(
            LoadFailedError(
                error.code, error.description,
                config.format, 0
            )
        )
    }

    fun onAdLoaded(adValue: LoadedAd) {
        Arrays.copyOf(
            arrayOf<Any?>(
                "onAdLoaded",
                "cost:" + (SystemClock.elapsedRealtime() - startTimeMillis) + "ms"
            ),
            2
        )
        clearCache()

        cancelCountDown(2)
        LoaderRegistry.remove(this)
        stopTimer()

        // A second load result is reported as AlreadyLoadedError instead of a second loaded event.
        // That report is dropped if a result was already sent.
        if (shouldSkipLoad()) {
            onShowFailed(
                AlreadyLoadedError(config.format)
            )
            return
        }
        if (!resultSent.compareAndSet(false, true)) return
        emit(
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
     * Returns false on the first call only, because that call flips `checkedOnce`.
     */
    open fun shouldSkipLoad() = !checkedOnce.compareAndSet(false, true)

    open fun startCountDown() {
        val host = config.host
        // The context is held weakly. If it has been collected, the load fails with NoContextError
        // before anything starts.
        val context = if (host != null) (host.contextRef as WeakReference<*>).get() as Context? else null
        val code = config.format
        if (context == null) {
            onShowFailed(
                NoContextError(code)
            )
            return
        }
        if (!(AdSdk.core() as AdCore).initialized) {
            onShowFailed(
                NotInitializedError(code)
            )
            return
        }
        val tickAction = CountDownTickAction(null)
        val endAction = CountDownEndAction(this, null)
        // The countdown runs only for a LifecycleOwner context and is tied to its lifecycle.
        // Otherwise the load proceeds with no countdown job.
        countDownJob = if (context is LifecycleOwner) {
            a7.b_2.u0(
                androidx.camera.core.f_2.C(context),
                null,
                0,
                CountDownTask(this, endAction, tickAction, null),
                3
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
            (lifecycleHost.lifecycleRef as WeakReference<*>).get() as androidx.lifecycle.u_2?
        } else {
            null
        }

        // The request time is stored under a per-unit key using wall-clock time. The cost logs use
        // elapsedRealtime, so clock changes do not distort them.
        androidx.camera.core.f_2.b(
            (AdSdk.core() as AdCore).preferences(),
            "key_request_ad_time_${config.unitId}",
            System.currentTimeMillis()
        )
        startTimeMillis = SystemClock.elapsedRealtime()
        // Becomes true only when loadAd returns true, and stays true once set.
        loadStarted.compareAndSet(false, loadAd(context, lifecycle))
    }
}
