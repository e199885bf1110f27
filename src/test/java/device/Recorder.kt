/*
 * Shadows CameraX's PendingRecording and Recording so a started recording runs on the host. Start
 * builds a Recording through a package-private factory and attaches a RecordingSession, to which
 * the Recording forwards stop, pause and resume. While running, the session posts a status event
 * every second of main-looper time and sums running time across pauses. On stop it encodes that
 * duration at FPS frames per second with JCodec into the output file before sending Finalize.
 * Every event is built reflectively and delivered through the app's executor and listener.
 */
package device

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.camera.video.AudioStats
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.OutputResults
import androidx.camera.video.PendingRecording
import androidx.camera.video.Recording
import androidx.camera.video.RecordingStats
import androidx.camera.video.VideoRecordEvent
import androidx.core.util.Consumer
import org.jcodec.api.awt.AWTSequenceEncoder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import java.util.concurrent.Executor

/**
 * The device's video recorder, on the host's side. Robolectric's cameras give no frames, so
 * CameraX's Recorder never starts; these shadows (registered in robolectric.properties) record as
 * a device would: a started recording reports Start, then Status each second of the app's clock
 * with the time recorded (not counting pauses), Pause and Resume; on stop it writes a video of
 * that length (320x240 at 5 fps, a square moving over a plain background, JCodec) to the
 * recording's file and reports Finalize with it.
 */
@Implements(PendingRecording::class)
class ShadowPendingRecording {
    @RealObject
    lateinit var real: PendingRecording

    @Implementation
    fun start(executor: Executor, listener: Consumer<VideoRecordEvent>): Recording {
        // The Recording comes from the package-private factory from, called with this pending
        // recording and a fixed long.
        val recording = hidden(Recording::class.java, "from", real, 1L) as Recording
        // The output options are read by reflection and cast to FileOutputOptions, so other output
        // kinds throw ClassCastException here.
        Shadow.extract<ShadowRecording>(recording).session =
            RecordingSession(PendingRecording::class.java.getMethod("getOutputOptions").invoke(real) as FileOutputOptions, executor, listener).apply { start() }
        return recording
    }
}

@Implements(Recording::class)
class ShadowRecording {
    /**
     * Null until ShadowPendingRecording.start sets it, so calls on a Recording made elsewhere do
     * nothing.
     */
    var session: RecordingSession? = null

    @Implementation
    fun stop() {
        session?.stop()
    }

    @Implementation
    fun pause() {
        session?.pause()
    }

    @Implementation
    fun resume() {
        session?.resume()
    }
}

class RecordingSession(private val options: FileOutputOptions, private val executor: Executor, private val listener: Consumer<VideoRecordEvent>) {
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Milliseconds from finished running stretches; recorded() adds the current one.
     */
    private var recordedMillis = 0L
    /**
     * Uptime at which the current running stretch began, set by go.
     */
    private var since = 0L
    private var running = false
    private var finalized = false
    private val tick = object : Runnable {
        override fun run() {
            send("status")
            handler.postDelayed(this, 1000)
        }
    }

    fun start() {
        go("start")
    }

    fun resume() {
        // Ignored while running or after stop, so a finalized session never restarts.
        if (!running && !finalized) go("resume")
    }

    fun pause() {
        if (running) halt("pause")
    }

    fun stop() {
        // A second stop returns here, so Finalize is sent once.
        if (finalized) return
        // Closes the last stretch without an event, since stop reports Finalize instead of Pause.
        if (running) halt(null)
        finalized = true
        val file = options.file
        file.parentFile?.mkdirs()
        val encoder = AWTSequenceEncoder.createSequenceEncoder(file, FPS)
        // For example, 2,600 ms gives 2600*5/1000 = 13 frames, while 100 ms gives 0, raised to 1.
        val frames = (recordedMillis * FPS / 1000).toInt().coerceAtLeast(1)
        for (i in 0 until frames) {
            val image = BufferedImage(320, 240, BufferedImage.TYPE_3BYTE_BGR)
            image.createGraphics().apply {
                color = Color(70, 110, 160)
                fillRect(0, 0, 320, 240)
                color = Color(240, 200, 60)
                // The square steps 8 px per frame and wraps within 280 px so its 40 px stay inside
                // the 320 px width: frame 36 gives 288 % 280 = 8.
                fillRect(i * 8 % 280, 100, 40, 40)
                dispose()
            }
            encoder.encodeImage(image)
        }
        encoder.finish()
        // Built after encoding, so the stats in the event carry the finished file's length.
        val results = hidden(OutputResults::class.java, "of", Uri.fromFile(file))
        val event = hidden(VideoRecordEvent::class.java, "finalize", options, stats(), results) as VideoRecordEvent
        executor.execute { listener.accept(event) }
    }

    private fun go(event: String) {
        since = SystemClock.uptimeMillis()
        running = true
        send(event)
        handler.postDelayed(tick, 1000)
    }

    private fun halt(event: String?) {
        // The stretch since go is added before the tick is removed, so pauses never count.
        recordedMillis += SystemClock.uptimeMillis() - since
        running = false
        handler.removeCallbacks(tick)
        event?.let { send(it) }
    }

    /**
     * Includes the running stretch so far: 3,000 ms recorded plus 1,200 ms since resume gives
     * 4,200.
     */
    private fun recorded() = recordedMillis + if (running) SystemClock.uptimeMillis() - since else 0

    private fun stats(): Any {
        val audio = hidden(AudioStats::class.java, "of", AudioStats.AUDIO_STATE_DISABLED, null, 0.0, 0L)
        // The duration goes in as nanoseconds, hence the factor 1,000,000; the byte count is the
        // file's current length, 0 while it does not exist.
        return hidden(RecordingStats::class.java, "of", recorded() * 1_000_000, options.file.length(), audio)
    }

    private fun send(kind: String) {
        // The factory named by kind (start, status, pause, resume) is found by name and argument
        // count, and the event goes through the app's executor.
        val event = hidden(VideoRecordEvent::class.java, kind, options, stats()) as VideoRecordEvent
        executor.execute { listener.accept(event) }
    }

    companion object {
        const val FPS = 5
    }
}

/** Calls CameraX's package-private static factory [name] of [type]. */
private fun hidden(type: Class<*>, name: String, vararg args: Any?): Any =
    type.declaredMethods.first { it.name == name && it.parameterCount == args.size && java.lang.reflect.Modifier.isStatic(it.modifiers) }
        .apply { isAccessible = true }.invoke(null, *args)
