package ui.edit

import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.util.ImageUtils
import app.util.appContext
import app.util.reportAction
import app.viewbinding.EditVideoBinding
import com.dorlevan.cam.R
import com.dorlevan.cam.fragment.edit.EditVideoFragment
import java.io.File
import java.util.Date
import kotlinx.coroutines.launch

/**
 * Saves the rendered video for the current tag to the media store. If there is nothing to save, it
 * emits a delete event or shows a toast instead.
 */
class SaveVideoSuspend (private val fragment: EditVideoFragment){
    suspend fun invoke() {
        // A null report means no processed result exists, so only a toast is shown.
        if (fragment.getViewModel().uiState.value.report != null) {
            fragment.showLoading()
            val binding = fragment.binding as EditVideoBinding
            binding.loadingView.start()
            fragment.apply {
                val currentAction = getViewModel().actionState.value
                reportAction(currentAction, "c000_save", null)
                val timeStamp: String = ImageUtils.dateFormat.format(Date(System.currentTimeMillis()))
                // The name carries the formatted current time, giving AI_FACE_<timestamp>.mp4.
                val displayName: String = "AI_FACE_${timeStamp}.mp4"

                val renderCache = getViewModel().renderCache
                if (renderCache.containsKey(getViewModel().currentTag)) {
                    val path = renderCache[getViewModel().readySignal.value]
                    val srcFile = File(path!!)
                    val viewModel = getViewModel()
                    // The save is launched in viewModelScope and not awaited, so invoke returns
                    // before the file is written.
                    viewModel.viewModelScope.launch {
                        viewModel.saveVideoToMediaStore(displayName, srcFile)
                    }
                } else {
                    // When the current tag has no cached render, null is emitted on deleteEvent
                    // and nothing is saved.
                    getViewModel().deleteEvent.emit(null)
                }
            }

        } else {
            Toast.makeText(appContext, fragment.getString(R.string.please_select_processed_video), Toast.LENGTH_SHORT).show()
        }
    }
}
