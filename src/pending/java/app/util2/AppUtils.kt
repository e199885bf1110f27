/*
 * Gathers top-level helpers: process listing, Source and Sink adapters for sockets, streams and
 * files, a bit-level header parser with a matching header writer, analytics reporting, and the
 * refresh check. shouldRefreshDaily loads configCache before anything else and then writes the
 * shared interval, day-range and key variables as it goes. getCurrentProcessInfo searches the
 * result of getRunningAppProcesses and falls back to getCurrentProcessName.
 */
package app.util2

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.text.TextUtils

import androidx.recyclerview.widget.x2_2

import adapter.PictureListAdapter

import com.bumptech.glide.d_2
import com.google.android.gms.common.util.ProcessUtils
import com.tencent.mmkv.MMKV

import app.scan.flow.ProcessInfo
import app.sync.DispatchedJob
import app.ui.AnalyticsEvent
import app.util.DateUtils
import app.util.appContext
import analytics.AnalyticsEventBuilder
import io.buffer.InputStreamSource
import io.buffer.OutputStreamSink
import io.buffer.RealBufferedSink
import io.buffer.RealBufferedSource
import io.buffer.Sink
import io.buffer.Source
import io.buffer.Timeout
import sockets.SocketTimeout
import prefs.LoggerFactory
import media.BitReader
import config.ConfigStore
import configmodel.ConfigProvider
import json.JsonUtils
import frame.FrameBuffer

import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.net.Socket
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date

import kotlin.coroutines.CoroutineContext

fun createDispatchedJob(
    task: (Any?) -> Unit,
    parameter: Any?,
    context: CoroutineContext
): DispatchedJob = DispatchedJob(5, task, parameter, context)

fun Sink.toBufferedSource(): RealBufferedSink = RealBufferedSink(this)

fun Source.toBufferedSink(): RealBufferedSource = RealBufferedSource(this)

/**
 * On success this returns accumulated unchanged, so calling it in a loop folds every failure into
 * a single exception. Any Throwable is caught, including errors.
 */
fun callUndeliveredHandler(
    handler: (Any?) -> Unit,
    parameter: Any?,
    accumulated: PictureListAdapter?
): PictureListAdapter? =
    try {
        handler(parameter)
        accumulated
    } catch (throwable: Throwable) {
        // A new wrapper is created when there is nothing to append to, or when this throwable is
        // already the wrapper's cause. That keeps the same throwable from being added to itself as
        // suppressed.
        if (accumulated == null || accumulated.cause === throwable) {
            PictureListAdapter("Exception in undelivered element handler for $parameter", throwable)
        } else {
            accumulated.addSuppressed(throwable)
            accumulated
        }
    }

fun writeFrameHeader(frameSize: Int, buffer: FrameBuffer) {
    // Fills seven bytes: four fixed leading bytes, then frameSize as a 24-bit big-endian value.
    buffer.reserve(7)
    buffer.bytes.also { bytes ->
        val offset = 0
        bytes[offset] = -84
        bytes[offset + 1] = 64
        bytes[offset + 2] = -1
        bytes[offset + 3] = -1
        // For example, frameSize 1000 gives 0, 3 and -24. Bits above the lowest 24 are dropped.
        bytes[offset + 4] = (frameSize ushr 16 and 255).toByte()
        bytes[offset + 5] = (frameSize ushr 8 and 255).toByte()
        bytes[offset + 6] = (frameSize and 255).toByte()
    }
}

var refreshIntervalMillis: Long = 5L

var configTitle: String = ""
var configAppId: String = ""
var configSecret: String = ""

val dayRangeMillis: LongArray = LongArray(2)

val configCache: ConfigStore = ConfigStore()

fun getRunningAppProcesses(context: Context): ArrayList<ProcessInfo> {
    // Processes are matched by the app's uid, and the current flag compares each name with
    // applicationInfo.processName.
    val ownUid = context.applicationInfo.uid
    val ownPkg = context.applicationInfo.processName

    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
    // If the service or its list is missing, the result is an empty list.
    val allProcesses = activityManager?.runningAppProcesses?.toMutableList() ?: emptyList()

    return allProcesses
        .filter { process ->
            process.uid == ownUid
        }
        .map { process ->
            val instance = ProcessInfo(
                name = process.processName,
                pid = process.pid,
                importance = process.importance,
                current = process.processName == ownPkg
            )
            instance
        }
        .toCollection(ArrayList())
}

fun getCurrentProcessInfo(context: Context): ProcessInfo {
    val pid = Process.myPid()
    return getRunningAppProcesses(context).find { proc ->
        proc.pid == pid
    } ?: ProcessInfo(
        name = getCurrentProcessName(),
        pid = pid,
        importance = 0,
        current = false
    )
}

fun getCurrentProcessName(): String {
    return when {
        Build.VERSION.SDK_INT >= 33 -> Process.myProcessName()
        // Name sources are tried by API level: 33 and up, 28 and up, then the library lookup. A
        // null result becomes an empty string.
        Build.VERSION.SDK_INT >= 28 -> Application.getProcessName() ?: ProcessUtils.getMyProcessName().orEmpty()
        else -> ProcessUtils.getMyProcessName().orEmpty()
    }
}

fun Socket.sink(): Sink {
    // A single SocketTimeout built from the socket is shared by the inner stream sink and the
    // outer one.
    val timeout = SocketTimeout(this)
    val socketSink = OutputStreamSink(this.getOutputStream(), timeout)
    return OutputStreamSink(timeout, socketSink)
}

fun Socket.source(): Source {
    val timeout = SocketTimeout(this)
    val socketSource = InputStreamSource(this.getInputStream(), timeout)
    return InputStreamSource(timeout, socketSource)
}

/**
 * This is true only when the error has a cause and its message contains the text. A null message
 * gives false.
 */
fun AssertionError.isGetsocknameFailed() = (cause != null) && message?.contains("getsockname failed") ?: false

const val intervalKey = "sp_rt"

fun shouldRefreshDaily(charge: Boolean): Boolean {
    // The store is reloaded on every call, before the gate is checked.
    configCache.load()
    val holder = d_2.f
    val canUp = holder.loaded && holder.enabled
    if (!canUp) return false
    val provider = holder.provider as ConfigProvider? ?: return false
    val config = provider.current() ?: return false
    try {
        val min = config.refreshMinutes
        refreshIntervalMillis = if (min == 0) 5 * 60_000L else min * 60_000L
        val dayRanges = config.dayRanges
        dayRangeMillis[0] = dayRanges[0] * 86_400_000L
        dayRangeMillis[1] = dayRanges[1] * 86_400_000L + dayRangeMillis[0]
        // The charge flag picks primary keys, otherwise secondary keys.
        val current = if (charge) configCache.primary else configCache.secondary
        current?.let {
            configTitle = it.title
            configAppId = it.appId
            configSecret = it.secret
        } ?: return false
        if (TextUtils.isEmpty(configTitle) || TextUtils.isEmpty(configAppId) || TextUtils.isEmpty(configSecret)) {
            return false
        }
    } catch (e: Exception) {
        e.toString()
        return false
    }
    // The remaining steps mirror the interval and date logic: no stored time means due, and the
    // parse happens under the shared format's lock.
    val last = LoggerFactory.getStore(intervalKey).getLong("last_launch_time")
    if (last == 0L) {
        return true
    }
    val mmkv: MMKV = LoggerFactory.getStore(intervalKey).mmkv
    val lastLAT = mmkv.d() ?: ""
    val format: SimpleDateFormat = DateUtils.dateFormat
    val userBirth: Date? = synchronized(format) {
        format.applyPattern("yyyy-MM-dd")
        format.parse(lastLAT, ParsePosition(0))
    }
    if (userBirth != null) {
        val today = DateUtils.currentDate()!!
        if (DateUtils.compareDate(today, userBirth) == -1) {
            return DateUtils.compareDate(DateUtils.currentDate()!!, userBirth) != -1
        }
    }
    // The refresh is due once refreshIntervalMillis has passed since the stored launch time.
    return last.plus(refreshIntervalMillis) < System.currentTimeMillis()
}

fun trackEvent(opCode: String, block: (AnalyticsEventBuilder.() -> Unit)?) {
    AnalyticsEventBuilder(opCode).apply {
        if (block != null) {
            this.apply(block)
        }
        send(appContext())
    }
}

/**
 * Holds fourteen entries, indexed by the 4-bit size index read in parseAdtsHeader.
 */
val ADTS_FRAME_SIZES: IntArray = intArrayOf(2002, 2000, 1920, 1601, 1600, 1001, 1000, 960, 800, 800, 480, 400, 400, 2048)

fun BitReader.parseAdtsHeader(): x2_2 {
    var codecBits = readBits(16)
    var headerSize = readBits(16)
    val sizeBytes: Int
    // For example, reading 65535 replaces the size with the next 24 bits and adds 7, while 500
    // becomes 504.
    if (headerSize == 65535) { // 如果是 0xFFFF，则是 24 位长
        headerSize = readBits(24)
        sizeBytes = 7
    } else {
        sizeBytes = 4
    }
    headerSize += sizeBytes
    // The first 16 bits are compared with 44097, and a match adds 2 more, so 500 becomes 506.
    if (codecBits == 44097) {
        headerSize += 2
    }
    codecBits = readBits(2)
    if (codecBits == 3) {
        var extension = 0
        // This is an escape loop. Each pass reads 2 bits plus the carried extension and stops when
        // the flag is clear. For example, 3 with bits 2 (flag set) and then 1 (flag clear) carries
        // (2+1) shl 2 = 12, which gives 3 + 13 = 16.
        while (true) {
            val bits = readBits(2) + extension
            if (!readFlag()) {
                codecBits += bits
                break
            }
            extension = (bits + 1) shl 2
        }
    }
    val speed = readBits(10)
    // The 3-bit read only happens when the flag is set, because && short-circuits.
    if (readFlag() && readBits(3) > 0) {
        skipBits(2)
    }
    val sampleRate: Int = if (readFlag()) 48000 else 44100
    // This yields 0 to 15, but only 0 to 13 index the table, so 14 and 15 give 0.
    val sizeIndex = readBits(4)
    val frameSize = when {
        // At 44100, only index 13 is used, which gives 2048. Every other index gives 0.
        sampleRate == 44100 && sizeIndex == 13 -> ADTS_FRAME_SIZES[sizeIndex]
        sampleRate == 48000 && sizeIndex < ADTS_FRAME_SIZES.size -> {
            val frameSize: Int
            // The remainder of speed divided by 5 chooses which indices get one added. For
            // example, speed 7 with index 8 gives 800 + 1 = 801.
            if (speed % 5 != 1) {
                when (speed % 5) {
                    2 -> frameSize = if (sizeIndex == 8 || sizeIndex == 11) ADTS_FRAME_SIZES[sizeIndex] + 1 else ADTS_FRAME_SIZES[sizeIndex]

                    3 -> frameSize = if (sizeIndex == 3 || sizeIndex == 8) ADTS_FRAME_SIZES[sizeIndex] + 1 else ADTS_FRAME_SIZES[sizeIndex]
                    4 -> frameSize = if (sizeIndex == 3 || sizeIndex == 8 || sizeIndex == 11) ADTS_FRAME_SIZES[sizeIndex] + 1 else ADTS_FRAME_SIZES[sizeIndex]
                    else -> frameSize = ADTS_FRAME_SIZES[sizeIndex]
                }
            } else {
                // A remainder of 1 adds one at indices 3 and 8.
                if (sizeIndex == 3 || sizeIndex == 8) {
                    frameSize = ADTS_FRAME_SIZES[sizeIndex] + 1
                } else {
                    frameSize = ADTS_FRAME_SIZES[sizeIndex]
                }
            }
            frameSize
        }

        else -> 0
    }
    return x2_2(codecBits, sampleRate, headerSize, frameSize)
}

/**
 * The stream gets a fresh Timeout, as does InputStream.source.
 */
fun OutputStream.sink(): Sink = OutputStreamSink(this, Timeout())

fun File.fileSource(): Source {
    // The file is opened immediately, so a missing file throws here rather than on the first read.
    val inputStream = this.inputStream()
    return InputStreamSource(inputStream, Timeout.NONE)
}

fun InputStream.source(): Source = InputStreamSource(this, Timeout())

/** 子页面项目点击 */

fun reportSubPageClick(scene: Int, style: Int, sku: String?) {
    // A null sku means nothing is tracked or saved.
    if (sku == null) return
    // The map keeps insertion order: sku, style, then scene.
    val properties = mutableMapOf<String, Any>().apply {
        put("sku", sku)
        put("style", style)
        put("scene", scene)
    }

    AnalyticsEvent.trackEvent( "sub_page_click", properties)
    JsonUtils.instance().saveMap(properties)
}
