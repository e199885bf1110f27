package androidx.camera.core.internal

import android.graphics.SurfaceTexture
import android.util.Log
import android.view.Surface

import androidx.camera.core.j_2
import androidx.camera.video.k0_2
import androidx.camera.video.l0_2
import androidx.camera.video.n0_2
import androidx.camera.video.p0_2

import app.lorvanex.EmitItemCoroutine
import app.lorvanex.IdleState
import app.lorvanex.VideoFile

import camera.CameraManager

import d1.a_2

import java.util.concurrent.TimeUnit

import app.viewbinding.LorvaNexBinding

class c_2(
    val owner: Any,
    val payload: Any,
    val kind: Int,
) : a_2 {

    override fun a(event: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 gets a surface, its texture and a frame; kind 1 gets a CameraManager, a
                // file path and a recording event.
                val surface = owner as Surface
                val surfaceTexture = payload as SurfaceTexture
                val frame = event as j_2
                // The surface is released before the texture it was built on.
                surface.release()
                surfaceTexture.release()
            }
            else -> {
                val manager = owner as CameraManager
                val filePath = payload as String
                val output = event as p0_2
                // Keeps the latest recording event on the manager, whatever its type.
                manager.videoQuality = output
                Log.e("CameraManager", "takeVideo: $output")
                when (output) {
                    is n0_2 -> {
                        manager.imageAnalyzer?.let {
                            val vm = it.fragment.getLorvaNexViewModel()
                            val state = IdleState
                            // On the start event, IdleState is emitted through the view model.
                            a7.b_2.u0(u4.b_2.j(vm), null, 0, EmitItemCoroutine(vm, state, null), 3)
                        }
                        Log.d("CameraManager", "takeVideo: start")
                    }
                    is l0_2 -> {
                        manager.imageAnalyzer
                        Log.d("CameraManager", "takeVideo: pause")
                    }
                    is k0_2 -> {
                        manager.imageAnalyzer?.let { analyzer ->
                            val fragment = analyzer.fragment
                            // Stored before the loading check, so both branches below see this
                            // path.
                            fragment.videoFile = filePath
                            // Loading is set when the time limit is reached, so a finalize after
                            // that goes on to the next step here.
                            if (fragment.getLorvaNexViewModel().loading) {
                                if (fragment.isRewardAdRequired()) {
                                    fragment.startRecording(filePath)
                                } else {
                                    fragment.postLayoutUpdate()
                                }
                            }
                            val vm = fragment.getLorvaNexViewModel()
                            val video = VideoFile(filePath)
                            a7.b_2.u0(u4.b_2.j(vm), null, 0, EmitItemCoroutine(vm, video, null), 3)
                        }
                    }
                    else -> {
                        Log.e("CameraManager", "takeVideo: recording")
                        manager.imageAnalyzer?.let { analyzer ->
                            val recording = output.b
                            // Nanoseconds to whole seconds, rounded down: 3,725,000,000,000 ns
                            // gives 3725 s, shown as 01:02:05.
                            val durationSec = TimeUnit.NANOSECONDS.toMillis(recording.a) / 1000
                            val fragment = analyzer.fragment
                            fragment.stateIndex = durationSec.toInt()
                            // Elapsed time shown as HH:MM:SS
                            val hours = durationSec / 3600
                            val minutes = durationSec / 60 % 60
                            val seconds = durationSec % 60
                            // Each part gets at least two digits; hours past 99 show more.
                            val time = (if (hours < 10) "0$hours" else "$hours") +
                                ":" +
                                (if (minutes < 10) "0$minutes" else "$minutes") +
                                ":" +
                                (if (seconds < 10) "0$seconds" else "$seconds")
                            (fragment.binding!! as LorvaNexBinding).tvTime.setText(time)
                            // Setting loading before stopping lets the finalize branch see that
                            // the limit was hit.
                            if (fragment.stateIndex >= fragment.itemLimit) {
                                fragment.getLorvaNexViewModel().loading = true
                                fragment.cameraManager?.recorder?.c()
                            }
                        }
                    }
                }
            }
        }
    }
}
