/*
 * Starts AdMob loads for either app open ads or banners and reports through the AdLoader base.
 * init picks one listener object by kind, and loadAd casts it back using the same kind test. For
 * app open ads, AppOpenAd.load is given an AppOpenLoadCallback, which wraps a result as
 * AdMobOpenResponse. For banners, an AdView is sized, given the listener adapter, loaded and kept
 * in adView. Both paths record startTimeMillis just before loading and bind to the given lifecycle
 * or to the context. shouldSkipLoad lets an app open request through at most once.
 */
package ads4

import android.content.Context
import android.os.SystemClock
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import app.ad.request.AdLoader
import app.ad.request.AdSourceConfig
import app.ad.request.BaseAdSource
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

// kind 0 loads an app open ad, any other kind a banner
internal class AdMobRequest(
    config: AdSourceConfig,
    private val kind: Int
) : AdLoader(config), AdShowListener, AdLoadListener {

    /**
     * Typed Any because it holds either an AppOpenLoadCallback or an AdListenerAdapter; the casts
     * in loadAd are valid only because both choices branch on the same val kind.
     */
    private val loadListener: Any

    init {
        loadListener = if (kind == 0) {
            AppOpenLoadCallback(this)
        } else {
            AdListenerAdapter(this, 0)
        }
    }

    override fun getRequestName(): String = when(kind) {
        0 -> "AdMobOpenRequest"
        else -> "AdMobBannerRequest"
    }

    /**
     * Always returns true once a load has been started; success or failure arrives later through
     * the listener.
     */
    override fun loadAd(context: Context, owner: Lifecycle?): Boolean {
        val config = this.config
        when (kind) {
            0 -> {
                startTimeMillis = SystemClock.elapsedRealtime()
                val request = AdRequest.Builder()
                    .setHttpTimeoutMillis(config.timeoutMillis.toInt())
                    .build()
                AppOpenAd.load(
                    context.applicationContext,
                    config.adUnitId,
                    request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                    loadListener as AppOpenLoadCallback
                )
                request.isTestDevice(context)
                (owner?.let { bindLifecycle(it) } ?: bindContext(context))
            }
            else -> {
                // Config sizes are treated as pixels and divided by the display density to get dp.
                // For example, with no config size, widthPixels 1080 and density 2.75, w is 392.7
                // and becomes 392, and h is 0, so an adaptive banner 392 wide is used. A 640x100
                // config at density 2.0 gives a fixed AdSize(320, 50).
                val window = ContextCompat.getSystemService(context, WindowManager::class.java)
                val display = window?.defaultDisplay
                val metrics = DisplayMetrics()
                display?.getMetrics(metrics)
                val density = metrics.density
                val size = config.size
                val width = size?.width ?: 0
                val height = size?.height ?: 0
                // A width of zero or less falls back to the full display width.
                val w = (if (width > 0) width else metrics.widthPixels) / density
                val h = height / density
                // Only the height decides between fixed and adaptive: a pixel height under one dp
                // truncates to 0 and selects the anchored adaptive size.
                val adSize = if (h.toInt() > 0) AdSize(
                    w.toInt(),
                    h.toInt()
                ) else AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, w.toInt())
                AdLog.e("banner size:$adSize")
                startTimeMillis = SystemClock.elapsedRealtime()
                val adView = AdView(context)
                adView.adSize = adSize
                adView.adUnitId = config.adUnitId
                adView.adListener = loadListener as AdListenerAdapter
                val request = AdRequest.Builder()
                    .setHttpTimeoutMillis(config.timeoutMillis.toInt())
                    .build()
                request.isTestDevice(context)
                adView.loadAd(request)
                this.adView = adView
                (owner?.let { bindLifecycle(it) } ?: bindContext(context))
            }
        }
        return true
    }

    override fun isLoadable(): Boolean = when(kind) {
            0 -> false
            else -> true
        }

    override fun shouldSkipLoad(): Boolean {
        return when(kind) {
            // compareAndSet succeeds only on the first call, so the first check returns false
            // unless cancelled and every later check returns true.
            0 -> cancelled.get() || !checkedOnce.compareAndSet(false, true)
            else -> super.shouldSkipLoad()
        }
    }


    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        throw NullPointerException()
    }
}
