package ui.edit

import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.Toast
import app.util.ToastHelper
import app.util.appContext
import app.util.formatMessage
import app.util.getFilePathFromUri
import app.viewbinding.EditVideoBinding
import com.dorlevan.cam.R
import com.dorlevan.cam.fragment.edit.EditVideoFragment
import kotlinx.coroutines.flow.FlowCollector

 /**
  * This collector is shared by the video edit flows. Id 0 handles error tips, id 1 the ready
  * signal, and any other id a picked video Uri.
  */
 class EditVideoCallback(private val id:Int,private val fragment:EditVideoFragment): FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (id) {
            0 -> {
                val tip = value as String
                ToastHelper.show(tip.formatMessage(), Toast.LENGTH_LONG)
                fragment.dismissLoading()
                // A pending index other than -1 means a filter was queued, and it is retried.
                // Otherwise the effect is reset and the error flag is set.
                if (fragment.getViewModel().pendingIndex != -1) {
                    fragment.getViewModel().applyFilter2()
                } else {
                    fragment.getViewModel().pendingIndex = -1
                    fragment.getViewEffect().reset()
                    fragment.getViewModel().hasError = true
                }
            }

            1 -> {
                val readySignal = value as Boolean?
                if (readySignal != null) {
                    // True shows the loading view. False ends loading and plays the cached render
                    // for the current tag, if one exists.
                    if (readySignal) {
                        fragment.showLoading()
                        val binding = fragment.binding as EditVideoBinding
                        binding.loadingView.start()
                    } else {
                        Log.e(fragment.TAG, "onViewCreated: download $readySignal")
                        fragment.getCurrentAction().setLoading(false)
                        fragment.getAdapter().notifyDataSetChanged()
                        fragment.apply {
                            val renderCache = getViewModel().renderCache
                            if (renderCache.containsKey(getViewModel().currentTag)) {
                                // Playback restarts from the beginning.
                                savedPosition = 0
                                val path = renderCache[getViewModel().currentTag]!!
                                val view: View? = (binding as EditVideoBinding).loadingView
                                // postOnAnimation defers playVideo to the next animation frame,
                                // after the list refresh above.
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
                fragment.dismissLoading()
                // A null Uri means no video was picked, so only a toast is shown.
                if (it != null) {
                    fragment.getViewEffect().load(VideoSource(appContext.getFilePathFromUri(it)))
                } else {
                    ToastHelper.show(R.string.please_select_processed_video)
                }
            }
        }
    }
}
