/*
 * Handles camera callbacks through one Consumer whose integer kind picks the behaviour. Kind 0
 * releases a Surface and its SurfaceTexture. Any other kind treats owner as a CameraManager and
 * payload as the output file path. For each recording event it stores the event on the manager,
 * pushes state to the fragment's view model and updates an elapsed-time label. It stops the
 * recording once the elapsed seconds reach the fragment's limit, and that stop later comes back
 * here as a Finalize event.
 */
package androidx.camera.core.internal

import android.graphics.SurfaceTexture
import android.util.Log
import android.view.Surface

import androidx.camera.core.SurfaceRequest
import androidx.camera.video.VideoRecordEvent
import androidx.core.util.Consumer
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

import app.lorvanex.EmitItemCoroutine
import app.lorvanex.IdleState
import app.lorvanex.VideoFile

import app.camera.CameraManager

import java.util.concurrent.TimeUnit

import app.viewbinding.LorvaNexBinding

/**
 * owner and payload are untyped, and the types they must have depend on kind; a mismatch fails
 * with ClassCastException at the casts in accept.
 */
class c_2(
    val owner: Any,
    val payload: Any,
    val kind: Int,
) : Consumer<VideoRecordEvent> {

    override fun accept(event: VideoRecordEvent) {
        when (kind) {
            0 -> {
                val surface = owner as Surface
                val surfaceTexture = payload as SurfaceTexture
                val frame = event as? SurfaceRequest.Result
                // Both objects are released whatever the event is, so neither may be used after
                // this consumer runs.
                surface.release()
                surfaceTexture.release()
            }
            else -> {
                val manager = owner as CameraManager
                val filePath = payload as String
                val output = event
                // Every event, not only the final one, overwrites videoQuality, so it always holds
                // the most recent event.
                manager.videoQuality = output
                Log.e("CameraManager", "takeVideo: $output")
                when (output) {
                    is VideoRecordEvent.Start -> {
                        manager.imageAnalyzer?.let {
                            val vm = it.fragment.lorvaNexViewModel
                            val state = IdleState
                            // The IdleState emission runs asynchronously in the view model's
                            // scope, so it may land after accept has returned.
                            vm.viewModelScope.launch { EmitItemCoroutine(vm, state).invoke() }
                        }
                        Log.d("CameraManager", "takeVideo: start")
                    }
                    is VideoRecordEvent.Pause -> {
                        manager.imageAnalyzer
                        Log.d("CameraManager", "takeVideo: pause")
                    }
                    is VideoRecordEvent.Finalize -> {
                        manager.imageAnalyzer?.let { analyzer ->
                            val fragment = analyzer.fragment
                            fragment.videoFile = filePath
                            // The limit check below sets loading before it stops the recording, so
                            // a recording stopped for reaching itemLimit takes this branch.
                            if (fragment.lorvaNexViewModel.loading) {
                                if (fragment.isRewardAdRequired()) {
                                    fragment.startRecording(filePath)
                                } else {
                                    fragment.postLayoutUpdate()
                                }
                            }
                            val vm = fragment.lorvaNexViewModel
                            val video = VideoFile(filePath)
                            // The VideoFile is emitted whether or not the loading branch ran.
                            vm.viewModelScope.launch { EmitItemCoroutine(vm, video).invoke() }
                        }
                    }
                    else -> {
                        Log.e("CameraManager", "takeVideo: recording")
                        manager.imageAnalyzer?.let { analyzer ->
                            val recording = output.recordingStats
                            // Nanoseconds become milliseconds and then whole seconds by integer
                            // division, so 2,500,000,000 ns gives 2500 ms and then 2 s.
                            val durationSec = TimeUnit.NANOSECONDS.toMillis(recording.recordedDurationNanos) / 1000
                            val fragment = analyzer.fragment
                            fragment.stateIndex = durationSec.toInt()
                            // Elapsed time shown as HH:MM:SS
                            val hours = durationSec / 3600
                            val minutes = durationSec / 60 % 60
                            val seconds = durationSec % 60
                            // Each part is zero-padded to two digits: 3725 s gives hours 1,
                            // minutes 62 % 60 = 2 and seconds 5, shown as "01:02:05"; hours above
                            // 99 print in full.
                            val time = (if (hours < 10) "0$hours" else "$hours") +
                                ":" +
                                (if (minutes < 10) "0$minutes" else "$minutes") +
                                ":" +
                                (if (seconds < 10) "0$seconds" else "$seconds")
                            (fragment.binding!! as LorvaNexBinding).tvTime.setText(time)
                            // Stopping the recording makes CameraX deliver a Finalize event later,
                            // and the Finalize branch above then sees loading already true.
                            if (fragment.stateIndex >= fragment.itemLimit) {
                                fragment.lorvaNexViewModel.loading = true
                                fragment.cameraManager?.recording?.stop()
                            }
                        }
                    }
                }
            }
        }
    }
}
