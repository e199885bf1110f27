/*
 * Runs the app's start screen. On create it logs the launch and either asks UMP for fresh consent
 * information or, for status 1 or 3, starts AppsFlyer and calls showForm directly. It then posts
 * SplashRunnable tasks to the root view and launches preload and init coroutines. The splash ad is
 * requested through loadSplashAd with a 20-second timeout and a SplashAdCallback. The many flags
 * are public vars that the helper objects built with this activity can reach. Every way off the
 * screen goes through navigateNext, which defers while resumed or below STARTED, runs at most
 * once, then opens FuncPreviewActivity or GuideActivity and finishes.
 */
package com.dorlevan.cam.activity

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.ads3.ActivityAdContext
import adload.AdLoadRequest
import app.util2.trackEvent
import app.ads2.AdFacade
import ads3.BaseBindingActivity
import com.bumptech.glide.manager.e_2
import app.util.registerEventBus
import app.util.unregisterEventBusFully
import app.consent.ConsentInfoListener
import app.consent.ConsentManager
import app.consent.ConsentModule
import app.viewbinding.ActivitySplashBinding
import app.util3.CommonHelpers
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentRequestParameters
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import prefs.LoggerFactory
import app.remoteconfig.RemoteConfigEvent
import subscribe.SubscribeManager
import app.ui.ClickHandler
import app.ui.SplashAdCallback
import app.ui.SplashAnalyticsAction
import app.ui.SplashBindingInflater
import app.ui.SplashInitializer
import app.ui.SplashPreloader
import app.ui.SplashRunnable
import java.util.concurrent.atomic.AtomicBoolean

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseBindingActivity<ActivitySplashBinding>(SplashBindingInflater) {

    /**
     * Set when the splash ad failed; the resume check may then leave.
     */
    var canNavigate: Boolean = false
    var adRequested: Boolean = false
    var consentChecked: Boolean = false
    /**
     * Set while the splash ad is on screen; the resume check does not leave then.
     */
    var navigationBlocked: Boolean = false
    var navigationDelayed: Boolean = false
    /**
     * Set by the first navigateNext call that gets past the lifecycle checks; later calls return
     * at once, so the next screen is started at most once.
     */
    var navigationStarted: Boolean = false
    /**
     * A navigation asked for below STARTED; the resume check carries it out.
     */
    var forceNavigate: Boolean = false
    /**
     * resetProgress strips this animator's listeners, cancels it and sets the field back to null.
     */
    var progressAnimator: ValueAnimator? = null
    /**
     * Set by onFirebaseRemoteConfigEvent; if it is still false when navigation begins, a
     * t000_config_action event is tracked.
     */
    var remoteConfigReceived: Boolean = false
    /**
     * Nullable, and only true counts: it gates the onStop time-stamp event and first-open-only
     * subscribe scenes, so false and null behave alike.
     */
    var firstOpenFlag: Boolean? = null

    /**
     * Passed as the ad request timeout: 20,000 ms is 20 seconds.
     */
    val timeoutMillis: Long = 20_000L

    /**
     * Elapsed progress in milliseconds (0..timeoutMillis).
     */
    var progress: Long = 0

    var startTimeMillis: Long = 0L

    /**
     * Placement name for the ad request; loadSplashAd fills in "first start page" while it is
     * still empty.
     */
    var pageName: String = ""

    /**
     * navigateNext reads resumed; while it is true, a navigation request is recorded in ready
     * instead of leaving the screen.
     */
    val resumeFlags: ResumeFlags = ResumeFlags(
        AtomicBoolean(false),
        AtomicBoolean(false)
    )

    /**
     * AtomicBoolean lets the two flags be read and set from other threads without a lock.
     */
    class ResumeFlags(val resumed: AtomicBoolean, val ready: AtomicBoolean)

    companion object {
        const val STATE_IDLE: Int = 0

        @JvmStatic
        fun loadSplashAd(activity: SplashActivity) {
            // A fresh callback, separate from the one onCreate hands to the consent listeners.
            val splashAdCallback = SplashAdCallback(activity)
            if (activity.pageName.isEmpty()) {
                activity.pageName = "first start page"
            }
            // The request carries the timeout, the callback, the activity with its lifecycle, and
            // a native config pair whose second slot is null.
            val adRequest = AdLoadRequest(activity.pageName).apply {
                timeout = activity.timeoutMillis
                callback = splashAdCallback
                context = ActivityAdContext(activity, activity.lifecycle)
                nativeConfig = Pair(activity as Any?, null as Any?)
            }
            // The load goes out unless canRequestAds() returns false; when the receiver in the
            // chain is null, the Elvis default of true lets it through.
            if (e_2.q()
                    .d?.canRequestAds() ?: true
            ) {
                AdFacade.instance.load(adRequest)
            }
        }
    }

    override fun finish() {
        // super.finish runs first, then AdFacade is closed, so every route that finishes the
        // splash also closes the ad.
        super.finish()
        AdFacade.instance.close()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed for onFirebaseRemoteConfigEvent to be called; onDestroy undoes it.
        registerEventBus(this)
        //记录开屏页
        LoggerFactory.getDefault().put(System.currentTimeMillis(), "key_show_f_splash")
        //开屏页打点
        trackEvent("t000_app_open", null)
        //广告相关的消息申请和广告创建
        val consentManager = ConsentModule.CONSENT_MANAGER
        val adCallback = SplashAdCallback(this)
        val consentInformation = consentManager.consentInformation
        val consentStatus = consentInformation.consentStatus
        // Only statuses 1 and 3 skip the consent update; any other value, including unknown ones,
        // asks UMP again before the ad callback is involved.
        if (consentStatus != 1 && consentStatus != 3) {
            val options = ConsentRequestParameters.Builder()
            options.setTagForUnderAgeOfConsent(false)
            // The Debug screen's "Geography EEA" flag asks UMP to treat this device as in the EEA.
            if (LoggerFactory.getStore("sp_setting").getBoolean("KEY_UMP_EEA", false)) {
                options.setConsentDebugSettings(
                    ConsentDebugSettings.Builder(this)
                        .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                        .build()
                )
            }
            // The success and failure callbacks are two ConsentInfoListener instances built from
            // the same arguments.
            consentInformation.requestConsentInfoUpdate(
                this,
                options.build(),
                ConsentInfoListener(this, adCallback, consentManager),
                ConsentInfoListener(this, adCallback, consentManager)
            )
        } else {
            ConsentManager.startAppsFlyer(this)
            adCallback.showForm()
        }
        binding.rootLayout.postOnAnimation(SplashRunnable(this, 0))
        // Starts the progress bar, which loads the splash ad.
        binding.rootLayout.post(SplashRunnable(this, 2))
        // Both coroutines belong to lifecycleScope, so they are cancelled when the activity is
        // destroyed.
        lifecycleScope.launch { SplashPreloader(this@SplashActivity).invoke() }
        lifecycleScope.launch { SplashInitializer(this@SplashActivity).invoke() }

        val firstOpenStore = LoggerFactory.getStore("sp_first_open")
        firstOpenStore.getBoolean("sp_first_open", true)
        // False is written on every create, so the stored value reads false after the first
        // launch.
        firstOpenStore.put(false, "sp_first_open")


        // The skip button starts hidden even though its click handler is attached here.
        binding.btnSkip.visibility = View.GONE
        binding.btnSkip.setOnClickListener(ClickHandler(0, this))
    }

    override fun onDestroy() {
        super.onDestroy()
        //清除进度条动画
        resetProgress()
        unregisterEventBusFully(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFirebaseRemoteConfigEvent(event: RemoteConfigEvent) {
        // Only records that an event arrived; the event's contents are not read.
        remoteConfigReceived = true
    }

    override fun onResume() {
        super.onResume()
        // Each resume posts another delayed task, so returning to the screen several times queues
        // several of them.
        binding.rootLayout.postDelayed(SplashRunnable(this, 1), 1_000L)
    }

    override fun onStop() {
        super.onStop()
        // Only an exact true passes; null is treated like false.
        if (firstOpenFlag == true) {
            trackEvent("t000_time_stamp", SplashAnalyticsAction(this, 2))
        }
    }

    /**
     * The order of checks matters: the resumed flag and the lifecycle are tested before
     * navigationStarted is set, so a deferred request is not marked as done and can still be
     * served later.
     */
    fun navigateNext() {
        val flags = resumeFlags
        val isOpenedInPosition = flags.resumed.get()
        if (isOpenedInPosition) {
            flags.ready.set(true)
            return
        }
        // Below STARTED the request is kept in forceNavigate, and no activity is started from the
        // background.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            forceNavigate = true
            return
        }
        // A request parked earlier is cleared now that it is being served.
        forceNavigate = false
        if (navigationStarted) return
        navigationStarted = true
        if (!remoteConfigReceived) {
            trackEvent("t000_config_action", SplashAnalyticsAction(this, 3))
        }
        CommonHelpers.getCountdownInstance().javaClass
        // Scenes 9, 10 and 11 are looked up, but only the first two decide the destination, and 9
        // is tested before 10.
        val dialogSubscribe = SubscribeManager.getSubscribeBean(9, this)
        CommonHelpers.getCountdownInstance().javaClass
        val exitSubscribe = SubscribeManager.getSubscribeBean(10, this)
        CommonHelpers.getCountdownInstance().javaClass
        SubscribeManager.getSubscribeBean(11, this)
        // A scene opens FuncPreviewActivity when its switch is on and it is either not
        // first-open-only or this is a first open. Example: switch on, isFirstOpenShow true,
        // firstOpenFlag null, so this scene is skipped and the exit scene is tested next.
        if (dialogSubscribe != null && dialogSubscribe.isSceneSwitchOn) {
            if (!dialogSubscribe.isFirstOpenShow || firstOpenFlag == true) {
                val intent = Intent(this, FuncPreviewActivity::class.java)
                // extra_type is 1 for the dialog scene and 0 for the exit scene.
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
        // Fallback when neither scene applies.
        startActivity(Intent(this, GuideActivity::class.java))
        finish()
    }

    fun resetProgress() {
        progress = 0
        // The bar is set to 100 while the elapsed counter returns to 0.
        setProgressValue(100)

        // Listeners are removed before cancel(), so cancelling does not fire their cancel or end
        // callbacks.
        progressAnimator?.removeAllUpdateListeners()
        progressAnimator?.removeAllListeners()
        progressAnimator?.cancel()
        progressAnimator = null
    }

    fun setProgressValue(value: Int) {
        // The animated setProgress overload exists from API 24; older devices set the value
        // without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.progressBar.setProgress(value, true)
        } else {
            binding.progressBar.progress = value
        }
    }


    /**
     * Loads the opening ad for this screen.
     */
    fun loadSplashAd() {
        loadSplashAd(this)
    }

    /**
     * Leaves the splash three seconds from now.
     */
    fun delayNavigateNext() {
        // Each call posts a new task; no earlier one is removed, so two calls navigate twice, and
        // the navigationStarted guard absorbs the second.
        binding.rootLayout.postDelayed(SplashRunnable(this, 4), 3_000L)
    }
}
