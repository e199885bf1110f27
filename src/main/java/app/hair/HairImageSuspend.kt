package app.hair

import actiontask.AiActionDispatcher
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.dorlevan.cam.fragment.hair.HairFragment
import com.dorlevan.cam.main.action.BaseAction
import com.dorlevan.cam.main.action.HairAction
import com.dorlevan.cam.shared.data.bean.AliUploadInfo
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.launch
import result.ErrorResult as Failure
import result.Result as LoadState
import result.Loading
import result.valueOrNull

/**
 * kind 0 takes (bitmap, uri, action) from a combined flow and updates the screen. Any other kind
 * takes (collector, load state, action list) and forwards results to that collector.
 */
class HairImageSuspend(
    val kind: Int,
    val host: Any?,
) {

    /**
     * Kind 0: shows the shared picture, stores it for the upload, selects the action in both
     * lists and runs it when it is not the one already selected.
     */
    fun showImage(bitmap: Bitmap?, cacheFile: Uri?, action: BaseAction?) {
        if (bitmap != null && cacheFile != null) {
            // Nothing happens unless both bitmap and uri are present. In that case action
            // must be non-null, because it is dereferenced with !!.
            val fragment = host as HairFragment

            val imageView = fragment.binding.ivImg
            // Posting delays setImageBitmap until the view's queue runs, so it happens on
            // the view's thread.
            imageView.post {
                imageView.setImageBitmap(bitmap)
            }
            val model = fragment.viewModel
            model.viewModelScope.launch { BitmapSaveCoroutine(model, bitmap, cacheFile).save() }
            fragment.binding.rvText.post(HairSelectRunnable(fragment, action, 0))
            fragment.binding.styleRv.post(HairSelectRunnable(fragment, action, 1))
            // The action is dispatched only when the model's selection differs from the
            // fragment's current action. This avoids dispatching the same action again.
            if (fragment.viewModel.selectedAction.value != fragment.getCurrentAction()) {
                fragment.viewModel.dispatch(action!!)
            }
            action!!.markInstructionShown()
        }
    }

    /**
     * Any other kind: turns one upload state and the item list into the hair request's results.
     */
    suspend fun forward(collector: FlowCollector<Any?>, state: LoadState?, list: List<*>?) {
        if (state is Loading) {
            collector.emit(Loading)
        } else {
            val info = state.valueOrNull() as AliUploadInfo?
            val imageUrl: String? = info?.s3ImageInfo?.image_url
            val model = host as HairViewModel
            val selected = model.selectedAction.value
            if (list != null) {
                for (i in list.indices) {
                    if ((list[i] as HairAction).id == (selected as HairAction?)?.id) {
                        model.actionIndex = i
                        break
                    }
                }
            }
            // A null or empty URL becomes a Failure.
            if (!imageUrl.isNullOrEmpty()) {
                val current = model.uploadedImage
                // The dispatcher is rebuilt only when the URL changes. The same URL reuses the
                // existing instance.
                if (current == null || current.imageUrl != imageUrl) {
                    model.uploadedImage = AiActionDispatcher(
                        imageUrl,
                        (state.valueOrNull() as AliUploadInfo?)?.s3ImageInfo
                    )
                }
                val processor = model.uploadedImage
                if (processor != null) {
                    // selected must be non-null whenever an image URL is present.
                    val flow = processor.loadFlowFor(selected!!)
                    collector.emitAll(flow)
                }
            } else {
                val failure = Failure(Exception("upload img url is null"))
                collector.emit(failure)
            }
        }
    }
}
