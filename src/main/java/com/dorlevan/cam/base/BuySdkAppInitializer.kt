/*
 * Starts the purchase-attribution and tracking SDKs at app start. It prepares a config, adds a
 * BuyChannelCallback to the shared PurchaseReporter registry under its lock, and, when the SDK
 * holder has no context yet, runs the full SDK start: SdkState, the AppsFlyer tracker and listener
 * registration. Several of those steps are posted to the main looper, so they run after init
 * returns when init is called there. It then passes a channel and tracking id to AnalyticsInit and
 * starts a background thread for LazyValueSupplier.
 */
package com.dorlevan.cam.base

import app.util2.trackEvent
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import androidx.camera.camera2.internal.h2_2
import appbase.BuyChannelCallback
import appbase.ModuleInitializer
import teldevex.AppsFlyerTracker
import teldevex.BuySdkParams
import teldevex.TrackerStartTask
import buylog.BuyLog
import buylogging.ReferrerLog
import buysdk.BuySdkHolder
import com.blankj.nativelib.NativeLib
import com.appsflyer.AppsFlyerLib
import common.getProductId
import kotlin.concurrent.thread
import data.KeyValueStore
import register.RegisterListenerTask
import app.billing.PurchaseReporter
import app.billing.SynchronizedDispatcher
import state.SdkState
import app.sync.LazyValueSupplier
import support.AnalyticsInit
import app.task.DispatchRunnable
import ui.TrackingIds
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

class BuySdkAppInitializer() : ModuleInitializer {

    /**
     * Always true here; the whole SDK block depends on it, while the thread started at the end
     * runs regardless.
     */
    val enabled: Boolean = true

    override fun init(application: Application) {
        // Changed only if NativeLib.decode returns; if decode throws, AppsFlyer init gets this
        // initial value.
        var appsFlyerKey = ""
        if (enabled) {
            val currentTime = System.currentTimeMillis()
            val packageName = application.packageName
            val sdkConfig = KeyValueStore(getProductId(application), packageName)
            // The fields are set on the object, then the store's reference is cleared; the local
            // keeps the object. Field c set to true lets the SDK start below run, and b is copied
            // into BuyLog.debug.
            val config = sdkConfig.config as h2_2
            config.a = false
            config.c = true
            config.b = false
            config.g = "UDNFdXNVNkxTc0FCVUZzTEQyVXh6Rw=="
            sdkConfig.config = null
            trackEvent("t000_get_buy", null)
            val sdk = BuySdkHolder.instance
            val callback = BuyChannelCallback(currentTime, application)
            val registry = sdk.listenerRegistry as PurchaseReporter
            // The check runs under the read lock and the add under the write lock; the read lock
            // is released before the write lock is requested.
            val lock = registry.lock
            lock.readLock().lock()
            val listeners = registry.items
            val contains = try {
                listeners.contains(callback)
            } catch (e: Throwable) {
                lock.readLock().unlock()
                throw e
            }
            // A callback already present is not added again; contains compares with equals.
            if (contains) {
                lock.readLock().unlock()
            } else {
                lock.readLock().unlock()
                lock.writeLock().lock()
                try {
                    listeners.add(callback)
                    // When the registry is enabled and holds a snapshot other than EMPTY,
                    // reportBuySuccess is called for the new callback at once, still inside the
                    // write lock.
                    if (registry.enabled && registry.snapshot !== PurchaseReporter.EMPTY) {
                        PurchaseReporter.reportBuySuccess(callback)
                    }
                } finally {
                    lock.writeLock().unlock()
                }
            }
            // Channel given to AnalyticsInit when the stored config's c is false.
            val defaultChannel = -1
            // Only the first init sets the holder's context and config and runs the SDK start;
            // later calls go straight to AnalyticsInit.
            if (sdk.context == null) {
                sdk.context = application
                sdk.config = config
                if (config.c) {
                    BuyLog.debug = config.b
                    val baseParams = BuySdkParams(config.d as String?, config.g as String?)
                    val sdkContext = sdk.context as Context
                    val params = BuySdkParams(baseParams)
                    BuyLog.log(
                        "TeldeVexSDK",
                        "[BuySdkApi::init]mChannel:" + params.channel + ",mIsOldUserWithoutSdk:" + params.isOldUserWithoutSdk + ",mOldTeldeVex:" + params.oldTeldeVex
                    )
                    sdkContext.packageName.replace(".", "_")
                    SdkState.appContext = sdkContext.applicationContext
                    Handler(Looper.getMainLooper()).post(DispatchRunnable(4, params))
                    // Set right after the post, so it can be true before the posted task has run.
                    SdkState.initialized = true
                    // The context's package name is used when params gives none.
                    val sdkPackageName = params.packageName ?: sdkContext.packageName
                    // Resolve the current process name once and cache it
                    if (Companion.processName == null) {
                        val myPid = android.os.Process.myPid()
                        val runningAppProcesses =
                            (sdkContext.getSystemService("activity") as ActivityManager).runningAppProcesses
                        var processName: String? = null
                        var found = false
                        // runningAppProcesses can be null, and then the ps fallback below runs.
                        if (runningAppProcesses != null) {
                            for (info in runningAppProcesses) {
                                if (info.pid == myPid) {
                                    processName = info.processName
                                    found = true
                                    break
                                }
                            }
                        }
                        if (!found) {
                            // Fall back to the output of ps for this pid, skipping its header line
                            var process: Process? = null
                            var reader: BufferedReader? = null
                            try {
                                process = Runtime.getRuntime().exec("ps $myPid")
                                reader = BufferedReader(InputStreamReader(process.inputStream))
                                if (reader.readLine() != null) {
                                    val line = reader.readLine()
                                    if (line != null) {
                                        val parts = line.split(Regex("\\s+"))
                                        // The name is the last whitespace-separated column of the
                                        // second line: a row ending in app.proc gives app.proc.
                                        processName = parts[parts.size - 1]
                                    }
                                }
                            } catch (e: Throwable) {
                                e.printStackTrace()
                            } finally {
                                if (reader != null) {
                                    try {
                                        reader.close()
                                    } catch (e: IOException) {
                                        e.printStackTrace()
                                    }
                                }
                                process?.destroy()
                            }
                        }
                        // A null result is stored too, so a failed lookup runs again on the next
                        // init.
                        Companion.processName = processName
                    }
                    val currentProcess = Companion.processName
                    if (BuyLog.debug) {
                        ReferrerLog.print("[BuySdkApi::init] pkgName:$sdkPackageName, currentProcess:$currentProcess")
                    }
                    // These two checks only log inconsistent pairs of isOldUserWithoutSdk and
                    // oldTeldeVex. Init continues either way.
                    if (params.isOldUserWithoutSdk && TextUtils.isEmpty(params.oldTeldeVex)) {
                        ReferrerLog.print("[BuySdkApi::init] \u8001\u7528\u6237\u7684\u4e70\u91cf\u6e20\u9053\u4e0d\u5e94\u8be5\u7a7a\uff01")
                    }
                    if (!params.isOldUserWithoutSdk && !TextUtils.isEmpty(params.oldTeldeVex)) {
                        ReferrerLog.print("[BuySdkApi::init] \u65b0\u7528\u6237\u4e0d\u5e94\u8be5\u6709\u4e70\u91cf\u6e20\u9053\uff01")
                    }
                    // The tracker gets params and extras before its start task is posted.
                    val tracker = AppsFlyerTracker.getInstance(sdkContext)
                    tracker.params = params
                    tracker.extras = params.extras
                    Handler(Looper.getMainLooper()).post(TrackerStartTask(tracker, 0))
                    try {
                        val appsFlyer = AppsFlyerLib.getInstance()
                        val applicationContext = sdkContext.applicationContext
                        // Any failure reading the Android ID gives an empty string, and exceptions
                        // from this AppsFlyer call are ignored, so init carries on.
                        val androidId: String = if (applicationContext != null) {
                            try {
                                val id: String = Settings.Secure.getString(
                                    applicationContext.contentResolver,
                                    "android_id"
                                )
                                id
                            } catch (e: Throwable) {
                                ""
                            }
                        } else {
                            ""
                        }
                        appsFlyer.setAndroidIdData(androidId)
                    } catch (e: Exception) {
                    }
                    // The key in params is passed through NativeLib.decode, and its result is what
                    // AppsFlyer is initialized with.
                    val encodedKey = params.appsFlyerKey
                    try {
                        appsFlyerKey = NativeLib.decode(encodedKey, null)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val conversionListener = tracker.conversionListener
                    AppsFlyerLib.getInstance().init(appsFlyerKey, conversionListener, sdkContext)
                    // The conversion listener given to init is registered again against the
                    // tracker's context.
                    AppsFlyerLib.getInstance().registerConversionListener(tracker.context, conversionListener)
                    AppsFlyerLib.getInstance().enableTCFDataCollection(true)
                    AppsFlyerLib.getInstance().setDebugLog(BuyLog.debug)
                    val listenerContext = sdk.context as Context
                    // The dispatcher wraps the same PurchaseReporter the callback was added to
                    // above; its registration is posted to the main looper.
                    val channelListener = SynchronizedDispatcher(sdk.listenerRegistry as PurchaseReporter)
                    if (BuyLog.debug) {
                        ReferrerLog.printDebug(
                            "[BuySdkApi::registerTeldeVexListener] listener:" + SynchronizedDispatcher::class.java.name
                        )
                    }
                    Handler(Looper.getMainLooper()).post(RegisterListenerTask(listenerContext, channelListener, 1, 0))
                }
            }
            // Runs on every init while enabled is true, whether or not the SDK start ran; it reads
            // the holder's stored config, which after the first init is that first call's config.
            val trackingId = TrackingIds.getTrackingId()
            val holder = BuySdkHolder.instance
            AnalyticsInit.setupTeldeVex(
                application,
                if ((holder.config as h2_2).c) SdkState.getChannelInfo(holder.context as Context).channel else defaultChannel,
                trackingId
            )
        }
        // Runs whether or not enabled is true, on a new thread named buy_track_thread each time
        // init is called.
        thread(name = "buy_track_thread") {
            LazyValueSupplier(8, this).invoke()
        }
    }

    override fun onLowMemory() {}

    override fun onTrimMemory(level: Int) {}

    override fun onConfigurationChanged(newConfig: Configuration) {}

    companion object {
        /**
         * The current process name, looked up once.
         */
        var processName: String? = null
    }
}
