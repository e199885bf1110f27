/*
 * A single class that implements a wide set of callback interfaces, covering store functions,
 * listener events, consumers, continuations, consent, permission, tab, display and ad callbacks.
 * It routes each call by the kind value and the object held in target. Each method casts target,
 * and often its argument, to the type that callback needs, so the kind and target given at
 * construction must match the method that will be invoked. Several methods ignore kind and rely on
 * target alone. The instance keeps no state besides its two read-only constructor fields.
 */
package app.callback

import actions.ActionTexts

import adbase.BaseAdLoader

import ads.PrimaryAdLoader
import ads.SecondaryAdLoader

import android.database.Cursor
import android.util.Log
import android.view.Display
import android.widget.Toast

import androidx.camera.core.f_2
import androidx.camera.video.c0_2

import billing.SubscribeCallback

import callbacks.BooleanListener

import cameraui.CameraClickAction
import cameraui.CameraStartTask

import channels.ResultChannel
import channels.ResultChannelImpl

import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.dorlevan.cam.fragment.album.AlbumFragment
import com.dorlevan.cam.fragment.camera.CameraFragment
import com.dorlevan.cam.main.action.BaseAction
import com.dorlevan.subscribe.base.bean.SubscribeBean

import config.ConfigCacheClient
import config.ConfigFetchResult

import consent.ConsentFormError
import consent.ConsentFormLoadFailureListener

import consentflow.ConsentCallback

import crash.NativeComponent
import crash.NativeComponentProxy
import crash.RolloutsStateSubscriber

import app.viewbinding.FragmentCameraBinding

import deferred.ComponentProvider
import deferred.DeferredHandler

import extractor.FlacStreamInfo
import extractor.TimestampConverter

import home.TabsController

import interop.RemoteConfigInterop

import java.io.File
import java.util.Arrays
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor

import lifecycle.ScopeProvider

import logging.CrashLogger

import media.CodecInfo
import media.CodecQueryException
import media.CodecScoreProvider
import media.CoroutineBuilders

import permission.PermissionResultCallback

import playback.DrmEventDispatcher
import playback.TaskRunnable

import player.PlayerComponent
import player.PlayerDeviceInfo
import player.PlayerListener
import player.PlayerMediaMetadata
import player.TrackFormat

import purchase.SubscribeInfo

import remoteconfig.RemoteConfigHolder

import reports.CrashReportWithId

import sessions.SessionEventData
import sessions.SessionEvents

import tabs.LayoutTab
import tabs.TabConfigurer

import text.CueGroupData

import transport.PayloadTransformer

import util.ListenerEvent
import util.PlayerUtil
import util.ValueConsumer

import video.FrameReleaseHelper
import video.VideoSizeInfo

import viewmodel.StateViewModel
import viewmodel.ToggleStateTask

import vision.DetectionProcessor
import vision.VisionProcessorBase

/**
 * Which class target must hold depends on both method and kind: kind 14 in handle needs a
 * NativeComponentProxy, kind 16 in then(Task) never reads target, and kind 0 in apply needs a
 * mutable map keyed by event id.
 */
class CallbackDispatcher(
    @JvmField val kind: Int,
    @JvmField val target: Any?
) : StoreFunction<Any?, Any?>, ListenerEvent<Any?>, ValueConsumer<Any?>, TimestampConverter, CodecScoreProvider<Any?>,
    DeferredHandler<Any?>, Continuation<Any?, Any?>, SuccessContinuation<Any?, Any?>, PayloadTransformer<Any?, Any?>,
    ConsentFormLoadFailureListener, BooleanListener, OnFailureListener, PermissionResultCallback, TabConfigurer,
    OnPaidEventListener {

    /**
     * The roles are reversed here: the stored exception is the payload and the incoming value is
     * the DrmEventDispatcher that receives it.
     */
    override fun accept(value: Any?) {
        val error = target as Exception
        (value as DrmEventDispatcher).sessionManagerError(error)
    }

    override fun apply(input: Any?): Any? {
        when (kind) {
            0 -> {
                // Rows are grouped by the long in column 0, and a set is created the first time an
                // id is seen. For example, rows (5,a,b), (5,c,d) and (7,a,b) leave id 5 with two
                // entries and id 7 with one.
                val metadataIndex = target as MutableMap<Long, MutableSet<EventMetadataEntry>>
                val cursor = input as Cursor
                // Reads from the cursor's current position to its end without closing it, and
                // fills the map in target in place, which is why the branch returns null.
                while (cursor.moveToNext()) {
                    val eventId: Long = cursor.getLong(0)
                    var entries = metadataIndex[eventId]
                    if (entries == null) {
                        entries = HashSet()
                        metadataIndex[eventId] = entries
                    }
                    entries.add(EventMetadataEntry(cursor.getString(1), cursor.getString(2)))
                }
                return null
            }
            else -> {
                val sessionEvent = input as SessionEventData
                // The encoded text is logged at debug level and then returned as UTF-8 bytes.
                val encoded: String = SessionEvents.SESSION_EVENT_ENCODER.encode(sessionEvent)
                Log.d("EventGDTLogger", "Session Event: $encoded")
                return encoded.toByteArray(Charsets.UTF_8)
            }
        }
    }

    /**
     * Scores 1 when the codec supports the format in target and 0 when it does not. It gives -1
     * when the support query throws CodecQueryException, which ranks below both.
     */
    override fun score(codecInfo: Any?): Int {
        val format = target as TrackFormat
        val info = codecInfo as CodecInfo
        var score = -1
        try {
            score = if (info.isFormatSupported(format)) 1 else 0
        } catch (ignored: CodecQueryException) {
        }
        return score
    }

    /**
     * Converts microseconds to a sample index as timeUs times sampleRate divided by one million,
     * clamped to 0..totalSamples-1. At 44100 Hz, 2,000,000 us gives 88200, and any time past the
     * end gives the last sample.
     */
    override fun toTargetTime(timeUs: Long): Long {
        val streamInfo = target as FlacStreamInfo
        return PlayerUtil.clamp(timeUs * streamInfo.sampleRate / 1000000L, 0L, streamInfo.totalSamples - 1L)
    }

    /**
     * The position is ignored; configuring the tab is left entirely to the TabsController in
     * target.
     */
    override fun configureTab(tab: LayoutTab, position: Int) {
        TabsController.configureTab(target as TabsController, tab)
    }

    override fun onResult(
        grantedList: ArrayList<String>,
        deniedList: ArrayList<String>,
        allGranted: Boolean
    ) {
        // Only kind 23 belongs to the album screen; every other kind is handled as the camera
        // screen.
        when (kind) {
            23 -> {
                val fragment = target as AlbumFragment
                // Navigation happens only when permission is granted and the current destination
                // matches; only a denial shows the toast.
                if (allGranted) {
                    val destination = fragment.navController().currentDestination()
                    if (destination != null && destination.id == 2131296339) {
                        fragment.navController().navigate(2131297101, null)
                        return
                    }
                } else {
                    Toast.makeText(UiKit.appContext(), "Camera permission denied! ", Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                val fragment = target as CameraFragment
                if (allGranted) {
                    val btnTakePhoto = (fragment.binding!! as FragmentCameraBinding).btnTakePhoto
                    // Each button gets a CameraClickAction with its own index, 0 for capture, 1
                    // for back, 2 for flip and 3 for album; the binding!! reads throw if the view
                    // binding is already null.
                    UiKit.setOnClick(btnTakePhoto, CameraClickAction(fragment, 0))
                    val ivBack = (fragment.binding!! as FragmentCameraBinding).ivBack
                    UiKit.setOnClick(ivBack, CameraClickAction(fragment, 1))
                    val ivFlip = (fragment.binding!! as FragmentCameraBinding).ivFlip
                    UiKit.setOnClick(ivFlip, CameraClickAction(fragment, 2))
                    f_2.C(fragment).a(CameraStartTask(fragment, null))
                    val ivAlbum = (fragment.binding!! as FragmentCameraBinding).ivAlbum
                    UiKit.setOnClick(ivAlbum, CameraClickAction(fragment, 3))
                    val previewBinding = fragment.binding!! as FragmentCameraBinding
                    // TaskRunnable kind 7 runs on the next animation frame of the preview
                    // container, after this callback has returned.
                    val previewTask = TaskRunnable(7, fragment)
                    previewBinding.previewContainer.postOnAnimationDelayed(previewTask, 0L)
                    val actionBinding = fragment.binding!! as FragmentCameraBinding
                    // The selected action's current value is cast to BaseAction, so it must be set
                    // and of that type before the permission result arrives.
                    val actionTitle = ActionTexts.titleOf(fragment.cameraViewModel().selectedAction.current() as BaseAction)
                    actionBinding.tvAction.text = actionTitle
                    (fragment.binding!! as FragmentCameraBinding).previewContainer.viewTreeObserver
                        .addOnGlobalLayoutListener(fragment.globalLayoutListener)
                } else {
                    // Without the permission the camera screen has nothing to show, so its hosting
                    // activity is closed.
                    fragment.requireActivity().finish()
                }
            }
        }
    }

    /**
     * Runs when a deferred component becomes available. Kind 14 stores the native crash component
     * in the proxy's holder, and every other kind registers the rollouts subscriber in target.
     */
    override fun handle(provider: ComponentProvider<Any?>) {
        when (kind) {
            14 -> {
                val proxy = target as NativeComponentProxy
                CrashLogger.DEFAULT.logDebug("Crashlytics native component now available.", null)
                val component = provider.get() as NativeComponent
                proxy.availableComponent.set(component)
            }
            else -> {
                val subscriber = target as RolloutsStateSubscriber
                // The subscriber is added to the handler's set before the active config is
                // fetched. The success listener is built from the handler, the fetch task and the
                // subscriber, and it runs on the handler's executor.
                val handler = ((provider.get() as RemoteConfigInterop) as RemoteConfigHolder).defaultConfig().rolloutsHandler
                (handler.subscribers as MutableSet<Any?>).add(subscriber)
                val task = (handler.configStore as ConfigCacheClient).getActive()
                task.addOnSuccessListener(handler.executor as Executor, c0_2(11, handler, task, subscriber))
                CrashLogger.DEFAULT.logDebug("Registering RemoteConfig Rollouts subscriber", null)
            }
        }
    }

    /**
     * Hands ToggleStateTask, carrying the view model and the new flag, to a coroutine launcher
     * bound to the view model's scope.
     */
    override fun onChanged(enabled: Boolean) {
        val viewModel = target as StateViewModel
        CoroutineBuilders.launchDefault(ScopeProvider.scopeOf(viewModel), null, 0, ToggleStateTask(viewModel, enabled, null), 3)
    }

    /**
     * The vsync period is one second in nanoseconds divided by the refresh rate, and the offset is
     * 80 percent of it; at 60 Hz that gives 16,666,666 ns and 13,333,332 ns. Without a display,
     * both fields fall back to -9223372036854775807, which is Long.MIN_VALUE + 1.
     */
    fun onDisplayChanged(display: Display?) {
        val helper = target as FrameReleaseHelper
        if (display != null) {
            helper.vsyncDurationNs = (1E09 / display.refreshRate).toLong()
            helper.vsyncOffsetNs = helper.vsyncDurationNs * 80L / 100L
        } else {
            Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate")
            helper.vsyncDurationNs = -9223372036854775807L
            helper.vsyncOffsetNs = -9223372036854775807L
        }
    }

    /**
     * Passes a SubscribeInfo wrapping the bean, or null when the bean is null; nothing happens
     * when target holds no callback.
     */
    fun onSubscribeResult(bean: SubscribeBean?) {
        val callback = target as SubscribeCallback?
        if (bean != null) {
            if (callback != null) {
                callback.onResult(SubscribeInfo(bean))
            }
        } else if (callback != null) {
            callback.onResult(null)
        }
    }

    /**
     * Forwards one player event to a listener. Kind 2 reads the metadata from the component's
     * player at dispatch time, and kind 6 sends a cue group. Any kind other than 1 to 6 is treated
     * as a video size change.
     */
    override fun invoke(listener: Any?) {
        when (kind) {
            1 -> {
                val mediaMetadata = target as PlayerMediaMetadata
                (listener as PlayerListener).onMediaMetadataChanged(mediaMetadata)
            }
            2 -> {
                val component = target as PlayerComponent
                (listener as PlayerListener).onMediaMetadataChanged(component.playerImpl.mediaMetadata)
            }
            3 -> {
                val metadata = target as Metadata
                (listener as PlayerListener).onMetadata(metadata)
            }
            4 -> {
                val cues = target as List<*>
                (listener as PlayerListener).onCues(cues)
            }
            5 -> {
                val deviceInfo = target as PlayerDeviceInfo
                (listener as PlayerListener).onDeviceInfoChanged(deviceInfo)
            }
            6 -> {
                val cueGroup = target as CueGroupData
                (listener as PlayerListener).onCueGroup(cueGroup)
            }
            else -> {
                val videoSize = target as VideoSizeInfo
                (listener as PlayerListener).onVideoSizeChanged(videoSize)
            }
        }
    }

    override fun onConsentFormLoadFailure(formError: ConsentFormError) {
        val callback = target as ConsentCallback
        callback.onConsentError(formError)
    }

    /**
     * Kind 22 logs the failure under the VisionProcessorBase tag and prints the stack trace. Every
     * other kind prints the trace and closes the result channel in target without a cause.
     */
    override fun onFailure(e: Exception) {
        when (kind) {
            22 -> {
                val processor = target as VisionProcessorBase
                Log.d("VisionProcessorBase", "Failed to process. Error: " + e.localizedMessage)
                e.printStackTrace()
                processor as DetectionProcessor
                e.message
            }
            else -> {
                val channel: ResultChannel = target as ResultChannelImpl
                e.printStackTrace()
                e.message
                channel.close(null)
            }
        }
    }

    /**
     * Both kinds pass the paid value to reportPaidEvent. Kind 28 expects a PrimaryAdLoader in
     * target and every other kind a SecondaryAdLoader, so the cast fails if the other loader type
     * is given.
     */
    override fun onPaidEvent(value: AdValue) {
        when (kind) {
            28 -> {
                val adLoader: BaseAdLoader = target as PrimaryAdLoader
                val args = arrayOf<Any>("onPaidEvent")
                val adUnitId = adLoader.adConfig.adUnitId
                Arrays.copyOf(args, 1)
                adLoader.reportPaidEvent(value)
            }
            else -> {
                val adLoader: BaseAdLoader = target as SecondaryAdLoader
                val args = arrayOf<Any>("onPaidEvent")
                val adUnitId = adLoader.adConfig.adUnitId
                Arrays.copyOf(args, 1)
                adLoader.reportPaidEvent(value)
            }
        }
    }

    /**
     * Kind 16 returns whether the crash report reached the transport. On success the local report
     * file is deleted, and a failed delete is only logged, so the result stays true.
     */
    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            16 -> {
                val successful = task.isSuccessful
                val logger = CrashLogger.DEFAULT
                val enqueued: Boolean
                if (successful) {
                    val report = task.result as CrashReportWithId
                    logger.logDebug("Crashlytics report successfully enqueued to DataTransport: " + report.sessionId, null)
                    val reportFile: File = report.reportFile
                    if (reportFile.delete()) {
                        logger.logDebug("Deleted report file: " + reportFile.path, null)
                    } else {
                        logger.logWarning("Crashlytics could not delete report file: " + reportFile.path, null)
                    }
                    enqueued = true
                } else {
                    logger.logWarning("Crashlytics report could not be enqueued to DataTransport", task.exception)
                    enqueued = false
                }
                return enqueued
            }
            else -> {
                // Counts down the latch in target once the task completes, so a waiting thread is
                // released whatever the outcome.
                val latch = target as CountDownLatch
                latch.countDown()
                return null
            }
        }
    }

    /**
     * Ignores the incoming result and returns an already completed task holding the
     * ConfigFetchResult from target, so the chain continues with that fixed value.
     */
    override fun then(result: Any?): Task<Any?> {
        return Tasks.forResult<Any?>(target as ConfigFetchResult)
    }
}
