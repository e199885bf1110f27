/*
 * Handles taps on the prop screen, with the action chosen by kind. Kind 0 selects a prop by index.
 * Kind 1 starts recording, kind 2 stops it and kind 3 flips the camera. Any other kind pauses
 * recording and shows a tips dialog, or finishes the activity, depending on groupOrigin's
 * visibility.
 */
package app.lorvanex

import android.util.Log
import android.view.View
import androidx.camera.video.VideoRecordEvent
import app.camera.CameraManager
import app.dialog.TipsDialog
import androidx.lifecycle.viewModelScope
import app.util2.trackEvent
import app.viewbinding.LorvaNexBinding
import com.dorlevan.cam.fragment.animal_props.LorvaNexFragment
import com.dorlevan.cam.main.action.BaseAction
import com.dorlevan.cam.utils.PathData
import java.io.File
import kotlinx.coroutines.launch

class LorvaNexClickAction(
    private val fragment: LorvaNexFragment,
    private val kind: Int
) : Function1<Any, Unit> {

    override fun invoke(p1: Any) {
        when (kind) {
            0 -> {
                // For kind 0 the argument is a list index. Every other kind casts it to a View, so
                // a wrong argument type throws ClassCastException.
                val index = (p1 as Number).toInt()
                fragment.recordViewModel.selectAction(
                    fragment.lorvaNexViewModel.actionList[index] as BaseAction
                )
                val viewModel = fragment.lorvaNexViewModel
                // Both steps run in one coroutine, so selectedIndex is emitted before loadProp
                // reads it.
                viewModel.viewModelScope.launch { viewModel.selectedIndex.emit(index); viewModel.loadProp(index) }
                trackEvent("c000_material_edit_exit", null)
            }

            // Kinds 1 to 3 and the default all go to handleClick, which switches on kind again.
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
                    val listener = RecordingController(fragment)
                    // The new video goes into the cache directory, named by PathData.getVideoName
                    // with a .mp4 suffix.
                    val videoPath = PathData.cachePath + File.separator + PathData.getVideoName() + ".mp4"
                    imageAnalyzer = listener
                    val event = videoQuality
                    // only start when no recording is running
                    if (event !is VideoRecordEvent.Start && event !is VideoRecordEvent.Resume) {
                        // Recording events are dispatched on the main executor to the recording
                        // listener.
                        startRecording(context, videoPath)
                    }
                }
            }

            2 -> {
                // stop recording video
                if (fragment.stateIndex >= 1) {
                    fragment.lorvaNexViewModel.isManualStop = true
                    fragment.cameraManager?.recording?.stop()
                }
            }

            3 -> {
                fragment.cameraManager?.let { CameraManager.flipCamera(it) }
            }

            else -> {
                val groupOrigin = (fragment.binding as LorvaNexBinding).groupOrigin
                // An invisible groupOrigin means the exit tap pauses the recording and asks
                // through the dialog. When it is visible, the activity simply finishes.
                if (groupOrigin.visibility == View.INVISIBLE) {
                    fragment.cameraManager?.apply {
                        // pause the running recording
                        Log.e("CameraManager", "pauseRecord: " + videoQuality)
                        // runCatching swallows the IllegalStateException thrown for a closed
                        // recording, and its message is discarded. Pausing is attempted only while
                        // the last event is Start or Resume.
                        runCatching {
                            val event = videoQuality
                            if (event is VideoRecordEvent.Resume || event is VideoRecordEvent.Start) {
                                recording?.let {
                                    if (it.isClosed) {
                                        throw IllegalStateException("The recording has been stopped.")
                                    }
                                    it.pause()
                                }
                            }
                        }.exceptionOrNull()?.message
                    }
                    // The title, message and button text come from string resources. The dialog is
                    // shown on the parent fragment manager under fragmentKey.
                    TipsDialog.show(
                        fragment.getString(2131820690),
                        fragment.getString(2131820656),
                        fragment.getString(2131820877),
                        fragment.parentFragmentManager,
                        fragment.fragmentKey
                    )
                } else {
                    fragment.requireActivity().finish()
                }
            }
        }
    }
}
