/*
 * Handles values emitted to the video edit screen, and the id chosen at construction decides how
 * each value is cast and used. Id 0 shows a message, closes the dialog, and then either retries a
 * pending action or marks the view model as failed. Id 1 reacts to a nullable ready flag by
 * starting playback or replaying a cached render. Any other id plays the video at a given Uri, or
 * asks the user to pick a processed video when the Uri is null.
 */
package ui.edit

import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.Toast
import app.util.DrawableUtils
import app.util.appContext
import app.viewbinding.FragmentEditVideoBinding
import files.UriUtils
import com.dorlevan.cam.R
import com.dorlevan.cam.fragment.edit.EditVideoFragment
import kotlinx.coroutines.flow.FlowCollector

 class EditVideoCallback(private val id:Int,private val fragment:EditVideoFragment): FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (id) {
            0 -> {
                val tip = value as String
                Toast.makeText(appContext(), tip, Toast.LENGTH_LONG).show()
                fragment.dismissDialog()
                // A pendingIndex of -1 means no action is waiting, so instead of retrying, the
                // effect view is dismissed and hasError is set.
                if (fragment.viewModel.pendingIndex != -1) {
                    fragment.viewModel.applyPendingAction()
                } else {
                    fragment.viewModel.pendingIndex = -1
                    fragment.getViewEffect().dismiss()
                    fragment.viewModel.hasError = true
                }
            }

            1 -> {
                val readySignal = value as Boolean?
                if (readySignal != null) {
                    if (readySignal) {
                        fragment.showDialog(false)
                        val binding = fragment.binding as FragmentEditVideoBinding
                        binding.videoView.start()
                    } else {
                        Log.e(fragment.tagName, "onViewCreated: download $readySignal")
                        fragment.getCurrentAction().isLoading = false
                        fragment.adapter.notifyDataSetChanged()
                        fragment.apply {
                            val renderCache = viewModel.renderCache
                            // Replay happens only when a render for the current tag is cached.
                            // Playback then restarts from position 0 and is posted to the next
                            // animation frame.
                            if (renderCache.containsKey(viewModel.currentTag)) {
                                savedPosition = 0
                                val path = renderCache[viewModel.currentTag]!!
                                val view: View? = (binding as FragmentEditVideoBinding).videoView
                                view?.postOnAnimation {
                                    playVideo(view, path)
                                }
                            }
                        }
                    }
                }
            }

            else -> {
                val it = value as Uri?
                fragment.dismissDialog()
                if (it != null) {
                    // The result of getPath is asserted non-null, so a Uri it cannot resolve
                    // throws here.
                    with(DrawableUtils) { (fragment.binding as FragmentEditVideoBinding).videoView.play(UriUtils.getPath(appContext(), it)!!) }
                } else {
                    Toast.makeText(appContext(), R.string.please_select_processed_video, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
