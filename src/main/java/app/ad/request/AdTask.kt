package app.ad.request

import ad.events.AdDisplayData
import ad.events.AdRequestListener
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Base of ad requests and loaded ads: sends events to its listener and follows the lifecycle of
 * the screen it was bound to (resume, pause, destroy).
 */
abstract class AdTask : AdComponent {

    /**
     * Receives every event this request or ad dispatches.
     */
    @JvmField
    var listener: AdRequestListener? = null

    /**
     * Elapsed realtime when the load started.
     */
    @JvmField
    var startTimeMillis: Long = 0L

    @JvmField
    val cancelled = AtomicBoolean(false)

    private var lifecycleRef: WeakReference<Lifecycle>? = null

    private var contextRef: WeakReference<Context>? = null

    private val observer = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> onResume()
            Lifecycle.Event.ON_PAUSE -> onPause()
            Lifecycle.Event.ON_DESTROY -> closeAd()
            else -> {}
        }
    }

    open fun onStartLoad() {
        cancelled.set(false)
    }

    /**
     * Ends the load timing; the request no longer follows its screen.
     */
    fun stopTimer() {
        stop()
    }

    fun dispatchEvent(event: AdDisplayData) {
        listener?.onAdEvent(event)
    }

    fun bindLifecycle(lifecycle: Lifecycle) {
        lifecycleRef?.get()?.removeObserver(observer)
        lifecycleRef = WeakReference(lifecycle)
        lifecycle.addObserver(observer)
    }

    fun bindContext(context: Context) {
        contextRef = WeakReference(context)
        if (context is LifecycleOwner) bindLifecycle(context.lifecycle)
    }

    fun currentLifecycleState(): Lifecycle.State? = lifecycleRef?.get()?.currentState

    open fun onResume() {}

    open fun onPause() {}

    /**
     * Stops following the screen.
     */
    fun stop() {
        lifecycleRef?.get()?.removeObserver(observer)
        lifecycleRef = null
    }

    open fun onCleared() {
        stop()
    }

    fun destroy() {
        onCleared()
    }

    /**
     * Releases the ad; the screen is gone or the ad was shown.
     */
    open fun closeAd() {
        cancelled.set(true)
        stop()
    }

    fun logTag(): String = javaClass.simpleName
}
