package app.lorvanex

import android.util.Log
import android.view.View
import androidx.camera.camera2.internal.k1_2
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import app.common.CoroutineUtils
import app.ui.AnalyticsEvent
import app.viewbinding.LorvaNexBinding
import com.dorlevan.cam.fragment.animal_props.LorvaNexFragment
import com.dorlevan.cam.main.action.BaseAction
import com.dorlevan.cam.utils.PathData
import java.io.File
import kotlinx.coroutines.launch
import recordoptions.OutputFileBuilder
import recordspec.OutputFileSpec

/**
 * One handler shared by several views; kind selects the job: 0 picks a prop by index, 1 starts
 * recording, 2 stops it, 3 flips the camera, any other value pauses or leaves.
 */
class LorvaNexClickAction(
    private val fragment: LorvaNexFragment,
    private val kind: Int
) : Function1<Any, Unit> {

    override fun invoke(p1: Any) {
        when (kind) {
            0 -> {
                // For kind 0 the argument must be a Number and for every other kind a View; any
                // other type throws ClassCastException.
                val index = (p1 as Number).toInt()
                // The action is selected before the props coroutine starts for the same index; an
                // index outside actionList throws.
                fragment.actionViewModel.value.selectAction(
                    fragment.propsViewModel.actionList[index] as BaseAction
                )
                val viewModel = fragment.propsViewModel
                viewModel.viewModelScope.launch(block = SelectPropsBlock(viewModel, index))
                CoroutineUtils.logEvent(fragment.hostContext(), "c000_material_edit_exit", null)
            }

            1 -> handleClick(p1 as View)
            2 -> handleClick(p1 as View)
            3 -> handleClick(p1 as View)
            else -> handleClick(p1 as View)
        }
    }

    private fun handleClick(view: View) {
        when (kind) {
            1 -> {
                fragment.cameraManager?.apply {
                    // start recording video
                    val listener = AdRequest2(fragment)
                    val videoPath = PathData.cachePath + File.separator + PathData.videoName + ".mp4"
                    recordListener = listener
                    val event = recordEvent
                    // only start when no recording is running
                    if (event !is androidx.camera.video.n0_2 && event !is androidx.camera.video.o0_2) {
                        // Both file and fileSizeLimit are checked before use; all missing names
                        // are listed together, e.g. "Missing required properties: file
                        // fileSizeLimit".
                        val spec = OutputFileBuilder(File(videoPath)).spec as OutputFileSpec
                        var missing = if (spec.file == null) " file" else ""
                        if (spec.fileSizeLimit == null) {
                            missing = missing + " fileSizeLimit"
                        }
                        if (missing.isNotEmpty()) {
                            throw IllegalStateException("Missing required properties:" + missing)
                        }
                        val outputOptions = androidx.camera.video.n_2(
                            androidx.camera.video.d_2(spec.file as File, spec.fileSizeLimit as Long)
                        )
                        val recorder = videoCapture?.B() as androidx.camera.video.a0_2?
                        val pendingRecording =
                            (if (recorder != null) k1_2(context, recorder, outputOptions) else null)!!
                        // Recording events are dispatched on the main executor.
                        val mainExecutor = ContextCompat.getMainExecutor(context)
                        val eventListener = androidx.camera.core.internal.c_2(this, videoPath, 2)
                        com.bumptech.glide.f_2.i(mainExecutor, "Listener Executor can't be null.")
                        pendingRecording.a = mainExecutor
                        pendingRecording.f = eventListener
                        // Recording is stored only after the executor and listener are set on the
                        // pending recording.
                        recording = (pendingRecording.d as androidx.camera.video.a0_2).z(pendingRecording)
                    }
                }
            }

            2 -> {
                // stop recording video
                if (fragment.stateIndex >= 1) {
                    fragment.propsViewModel.isManualStop = true
                    fragment.cameraManager?.recording?.c()
                }
            }

            3 -> {
                fragment.cameraManager?.flipCamera()
            }

            else -> {
                val groupOrigin = (fragment.binding!! as LorvaNexBinding).groupOrigin
                // While groupOrigin is invisible, the click pauses the recording and asks through
                // a dialog instead of finishing the activity.
                if (groupOrigin.visibility == View.INVISIBLE) {
                    fragment.cameraManager?.apply {
                        // pause the running recording
                        Log.e("CameraManager", "pauseRecord: " + recordEvent)
                        // Any failure here, including a recording that was already stopped, is
                        // caught and does not block the dialog.
                        runCatching {
                            val event = recordEvent
                            if (event is androidx.camera.video.o0_2 || event is androidx.camera.video.n0_2) {
                                recording?.let {
                                    if (it.d.get()) {
                                        throw IllegalStateException("The recording has been stopped.")
                                    }
                                    it.e.r(it)
                                }
                            }
                        }.exceptionOrNull()?.message
                    }
                    AnalyticsEvent.showTipsDialog(
                        fragment.getString(2131820690),
                        fragment.getString(2131820656),
                        fragment.getString(2131820877),
                        fragment.parentFragmentManager,
                        fragment.tipsDialogListener
                    )
                } else {
                    // With groupOrigin visible, the click finishes the activity.
                    fragment.requireActivity().finish()
                }
            }
        }
    }
}
