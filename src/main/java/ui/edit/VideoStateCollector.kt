package ui.edit

import android.annotation.SuppressLint
import android.view.View
import app.ui.FuncUiData
import app.viewbinding.EditVideoBinding
import com.dorlevan.cam.fragment.edit.EditVideoFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * Every emitted value must be a FuncUiData, or the cast throws ClassCastException.
 */
class VideoStateCollector(private val fragment:EditVideoFragment) : FlowCollector<Any?>{
    override suspend fun emit(value: Any?) {
        handleState(value as FuncUiData)
    }

    @SuppressLint("NotifyDataSetChanged")
    private suspend fun handleState(it: FuncUiData) {
        // While loading, the adapter's selection and items are left untouched.
        if (it.isLoading) {
            val binding = fragment.binding as EditVideoBinding
            binding.loadingView.start()
            fragment.showLoading()
            return
        }
        if (it.videoUrl != null) {

            fragment.getCurrentAction().setLoading(false)
            fragment.getAdapter().notifyDataSetChanged()
            // Playback waits two seconds. This suspends the coroutine and does not block the
            // thread.
            delay(2000)
            fragment.run {
                val renderCache = getViewModel().renderCache
                if (renderCache.containsKey(getViewModel().currentTag)) {
                    savedPosition = 0
                    val path = renderCache[getViewModel().currentTag]!!
                    val view: View? = (binding as EditVideoBinding).loadingView
                    view?.postOnAnimation {
                        playVideo(view, path)
                    }
                }
            }
        }
        // This runs for every state that is not loading, with or without a video URL.
        fragment.getAdapter().setSelected(it.index)
        fragment.getAdapter().setItems(it.moduleData)
    }
}
