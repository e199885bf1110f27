/*
 * Applies each FuncUiData state of the video edit screen to the fragment. A loading state restarts
 * the video view, shows the dialog and stops there. Otherwise, when a video URL is present, the
 * current action's loading flag is cleared and, after a two-second delay, any cached render for
 * the current tag is played. In that non-loading case the adapter's selection and list are then
 * updated from the state.
 */
package ui.edit

import android.annotation.SuppressLint
import android.view.View
import app.ui.FuncUiData
import app.viewbinding.FragmentEditVideoBinding
import com.dorlevan.cam.main.action.BaseAction
import com.dorlevan.cam.fragment.edit.EditVideoFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class VideoStateCollector(private val fragment:EditVideoFragment) : FlowCollector<Any?>{
    override suspend fun emit(value: Any?) {
        handleState(value as FuncUiData)
    }

    @SuppressLint("NotifyDataSetChanged")
    suspend fun handleState(it: FuncUiData) {
        if (it.isLoading) {
            val binding = fragment.binding as FragmentEditVideoBinding
            binding.videoView.start()
            fragment.showDialog(false)
            return
        }
        if (it.videoUrl != null) {

            fragment.getCurrentAction().isLoading = false
            fragment.adapter.notifyDataSetChanged()
            // The delay suspends this collector, so later states wait until this one has been
            // handled.
            delay(2000)
            fragment.run {
                val renderCache = viewModel.renderCache
                if (renderCache.containsKey(viewModel.currentTag)) {
                    // Playback of the cached render restarts from position 0 and is posted to the
                    // next animation frame.
                    savedPosition = 0
                    val path = renderCache[viewModel.currentTag]!!
                    val view: View? = (binding as FragmentEditVideoBinding).videoView
                    view?.postOnAnimation {
                        playVideo(view, path)
                    }
                }
            }
        }
        fragment.adapter.updateSelection(it.index)
        @Suppress("UNCHECKED_CAST")
        fragment.adapter.submitList(it.moduleData as List<BaseAction>?)
    }
}
