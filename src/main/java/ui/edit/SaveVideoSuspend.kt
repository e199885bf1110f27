/*
 * Saves the rendered video for the current action, but only once processing has produced a report;
 * without a report it shows a toast asking the user to select a processed video. When a render for
 * the current tag is cached, the file is written to the media store under a timestamped name. When
 * no render is cached, null is emitted on deleteEvents.
 */
package ui.edit

import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.util.ImageUtils
import app.util.appContext
import analytics.trackAction
import app.viewbinding.FragmentEditVideoBinding
import com.dorlevan.cam.R
import com.dorlevan.cam.fragment.edit.EditVideoFragment
import java.io.File
import java.util.Date
import kotlinx.coroutines.launch

class SaveVideoSuspend (private val fragment: EditVideoFragment){
    suspend fun invoke() {
        if (fragment.viewModel.state.value.report != null) {
            fragment.showDialog(false)
            val binding = fragment.binding as FragmentEditVideoBinding
            binding.videoView.start()
            fragment.apply {
                val currentAction = viewModel.currentAction.value
                trackAction(currentAction, "c000_save", null)
                // The display name has the form AI_FACE_<timestamp>.mp4, where the timestamp is
                // the moment of saving formatted with ImageUtils.dateFormat.
                val timeStamp: String = ImageUtils.dateFormat.format(Date(System.currentTimeMillis()))
                val displayName: String = "AI_FACE_${timeStamp}.mp4"

                val renderCache = viewModel.renderCache
                if (renderCache.containsKey(viewModel.currentTag)) {
                    val path = renderCache[viewModel.currentTag]
                    val srcFile = File(path!!)
                    val viewModel = viewModel
                    // The save is launched in the view model's scope, so invoke returns before the
                    // file is written.
                    viewModel.viewModelScope.launch {
                        viewModel.saveVideoToMediaStore(displayName, srcFile)
                    }
                } else {
                    // When the current tag has no cached render, null is emitted on deleteEvents
                    // and nothing is saved.
                    viewModel.deleteEvents.emit(null)
                }
            }

        } else {
            Toast.makeText(appContext(), fragment.getString(R.string.please_select_processed_video), Toast.LENGTH_SHORT).show()
        }
    }
}
