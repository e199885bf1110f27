package com.dorlevan.cam.activity

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import app.annotation.AnnotationHolder
import app.ads3.ActivityAdContext
import adload.AdRequest2
import app.ads2.AdFacade
import ads3.BaseBindingActivity
import com.bumptech.glide.manager.e_2
import common.registerEventBus
import common.unregisterEventBusFully
import compat.ProgressBarHelper
import app.consent.ConsentInfoListener
import app.consent.ConsentManager
import app.consent.ConsentModule
import consentrequest.ConsentRequestParams
import coroutine.CoroutineBuilders
import app.viewbinding.ActivitySplashBinding
import events.OnEvent
import app.util3.CommonHelpers
import options.ConsentOptions
import org.greenrobot.eventbus.ThreadMode
import remoteconfig.RemoteConfigEvent
import state.SdkState
import subscribe.SubscribeManager
import support.AnalyticsTracker
import app.ui.ClickHandler
import app.ui.SplashAdCallback
import app.ui.SplashAnalyticsAction
import app.ui.SplashBindingInflater
import app.ui.SplashInitializer
import app.ui.SplashPreloader
import ui.SplashRunnable
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Splash screen that asks for ad consent, loads the opening ad, then leaves once for a preview
 * screen or the guide.
 */
@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseBindingActivity<ActivitySplashBinding>(SplashBindingInflater) {

    var adShown: Boolean = false
    var adRequested: Boolean = false
    var consentChecked: Boolean = false
    var animationStarted: Boolean = false
    var navigationStarted: Boolean = false
    var resumePending: Boolean = false
    var progressAnimator: ValueAnimator? = null
    var remoteConfigReceived: Boolean = false
    var firstOpenFlag: Boolean? = null

    /**
     * Passed to the ad request as its timeout in milliseconds, so 20 seconds.
     */
    val timeoutMillis: Long = 20_000L

    var progress: Int = 0

    var startTimeMillis: Long = 0L

    var pageName: String = ""

    /**
     * navigateNext reads first; while it is true, a navigation request is recorded in second
     * instead of leaving the screen.
     */
    val resumeFlags: Pair<AtomicBoolean, AtomicBoolean> = Pair(
        AtomicBoolean(false),
        AtomicBoolean(false)
    )

    companion object {
        const val STATE_IDLE: Int = 0

        @JvmStatic
        fun loadSplashAd(activity: SplashActivity) {
            val splashAdCallback = SplashAdCallback(activity)
            // An empty page name falls back to the first-start label, so the request always
            // carries a name.
            if (activity.pageName.isEmpty()) {
                activity.pageName = "first start page"
            }
            val adRequest = AdRequest2(activity.pageName).apply {
                timeout = activity.timeoutMillis
                callback = splashAdCallback
                context = ActivityAdContext(activity, activity.lifecycle)
                nativeConfig = AnnotationHolder(activity, null)
            }
            // The ad loads when the consent object allows requests, and also when that object is
            // null.
            if (e_2.q()
                    .d?.canRequestAds() ?: true
            ) {
                AdFacade.load(adRequest)
            }
        }
    }

    /**
     * Every finish path, including the ones in navigateNext, also closes the ad facade.
     */
    override fun finish() {
        super.finish()
        AdFacade.close()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerEventBus(this)
        //记录开屏页
        SdkState.getDefault().put(System.currentTimeMillis(), "key_show_f_splash")
        //开屏页打点
        AnalyticsTracker.trackEvent("t000_app_open", null)
        //广告相关的消息申请和广告创建
        val consentManager = ConsentModule.consentManager
        val adCallback = SplashAdCallback(this)
        val consentInformation = consentManager.consentInformation
        val consentStatus = consentInformation.consentStatus
        // Statuses 1 and 3 apply the stored consent and continue at once; any other status
        // requests a consent update first.
        if (consentStatus != 1 && consentStatus != 3) {
            val options = ConsentOptions(5)
            options.underAge = false
            // Success and failure get the same listener type built from the same arguments.
            consentInformation.requestConsentInfoUpdate(
                this,
                ConsentRequestParams(options),
                ConsentInfoListener(this, adCallback, consentManager),
                ConsentInfoListener(this, adCallback, consentManager)
            )
        } else {
            ConsentManager.applyConsent(this)
            adCallback.onConsentReady()
        }
        binding.rootLayout.postOnAnimation(SplashRunnable(this, 0))
        androidx.camera.core.f_2.C(this)
            .a(SplashPreloader(this, null))
        androidx.camera.core.f_2.C(this).a(SplashInitializer(this, null))

        val firstOpenStore = SdkState.getStore("sp_first_open")
        firstOpenStore.getBoolean("sp_first_open", true)
        firstOpenStore.put(false, "sp_first_open")


        binding.btnSkip.visibility = View.GONE
        binding.btnSkip.setOnClickListener(ClickHandler(0, this))
    }

    override fun onDestroy() {
        super.onDestroy()
        //清除进度条动画
        resetProgress()
        unregisterEventBusFully(this)
    }

    @OnEvent(threadMode = ThreadMode.MAIN)
    fun onFirebaseRemoteConfigEvent(event: RemoteConfigEvent) {
        remoteConfigReceived = true
    }

    override fun onResume() {
        super.onResume()
        // Posted on every resume, so each return to the screen schedules another check one second
        // later.
        binding.rootLayout.postDelayed(SplashRunnable(this, 1), 1_000L)
    }

    override fun onStop() {
        super.onStop()
        if (firstOpenFlag == true) {
            AnalyticsTracker.trackEvent("t000_time_stamp", SplashAnalyticsAction(this, 2))
        }
    }

    /**
     * Leaves the splash at most once, and only while the activity is at least STARTED.
     */
    fun navigateNext() {
        val flags = resumeFlags
        val isOpenedInPosition = flags.first.get()
        if (isOpenedInPosition) {
            flags.second.set(true)
            return
        }
        // Below STARTED the request is kept in resumePending, and no activity is started from the
        // background.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            resumePending = true
            return
        }
        resumePending = false
        // Repeated calls after the first navigation do nothing.
        if (navigationStarted) return
        navigationStarted = true
        if (!CoroutineBuilders.isConfigReady()) {
            AnalyticsTracker.trackEvent("t000_config_action", SplashAnalyticsAction(this, 3))
        }
        CommonHelpers.getCountdownInstance().javaClass
        val dialogSubscribe = SubscribeManager.getSubscribeBean(9, this)
        CommonHelpers.getCountdownInstance().javaClass
        val exitSubscribe = SubscribeManager.getSubscribeBean(10, this)
        CommonHelpers.getCountdownInstance().javaClass
        SubscribeManager.getSubscribeBean(11, this)
        // Bean 9 is checked before bean 10. The first one that is switched on and allowed on this
        // open wins, with extra_type 1 or 0. Otherwise the guide opens.
        if (dialogSubscribe != null && dialogSubscribe.isSceneSwitchOn) {
            // With isFirstOpenShow set, the preview shows only on a first open. A null
            // firstOpenFlag counts as not first.
            if (!dialogSubscribe.isFirstOpenShow || firstOpenFlag == true) {
                val intent = Intent(this, FuncPreviewActivity::class.java)
                intent.putExtra("extra_type", 1)
                startActivity(intent)
                finish()
                return
            }
        }
        if (exitSubscribe != null && exitSubscribe.isSceneSwitchOn) {
            if (!exitSubscribe.isFirstOpenShow || firstOpenFlag == true) {
                val intent = Intent(this, FuncPreviewActivity::class.java)
                intent.putExtra("extra_type", 0)
                startActivity(intent)
                finish()
                return
            }
        }
        startActivity(Intent(this, GuideActivity::class.java))
        finish()
    }

    /**
     * Fills the bar to 100 before dropping the animator. Listeners are removed before cancel, so
     * cancelling notifies none of them.
     */
    fun resetProgress() {
        progress = 0
        setProgressValue(100)

        progressAnimator?.removeAllUpdateListeners()
        progressAnimator?.removeAllListeners()
        progressAnimator?.cancel()
        progressAnimator = null
    }

    fun setProgressValue(value: Int) {
        // From API 24 the helper sets the value. Older versions set progress directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ProgressBarHelper.setProgress(binding.progressBar, value)
        } else {
            binding.progressBar.progress = value
        }
    }

}
