/*
 * Receives flow values and routes them by kind. Lists go to the style or hair adapter, and a
 * selected action sets the selection in both adapters. Any other kind goes to handleResult, which
 * maps a load state to the loading view, an error toast and reset, or a Coil image load into
 * ivImg. Kinds 0 and 1 share updateList, which checks kind again to pick the adapter.
 */
package app.hair

import coil.imageLoader

import coil.request.ImageRequest

import android.graphics.Bitmap
import android.widget.Toast
import kotlinx.coroutines.flow.FlowCollector
import com.dorlevan.cam.fragment.hair.HairFragment
import com.dorlevan.cam.main.action.BaseAction
import com.dorlevan.cam.main.action.HairAction
import kotlin.Unit
import result.ErrorResult as Failure
import result.Result as LoadState
import result.Loading
import result.SuccessResult as Success

// kind 0: style headers, 1: hair items, 2: selected action, otherwise: processing result
class HairResultCollector(val fragment: HairFragment, val kind: Int) : FlowCollector<Any?> {

    /**
     * A null state, or any state that is not Loading, Failure or Success, returns Unit with no UI
     * change.
     */
    suspend fun handleResult(result: LoadState?): Any {
        if (result == null) {
            return Unit
        }
        if (result is Loading) {
            fragment.updateValraLia()
            return Unit
        }
        if (result !is Success) {
            if (result is Failure) {
                fragment.dismissValraLia()
                Toast.makeText(
                    fragment.requireContext(),
                    fragment.getString(2131820694),
                    Toast.LENGTH_SHORT
                ).show()
                // A selectedIndex other than -1 leads to pendingIndexReset; -1 makes the fragment
                // reload the action instead.
                if (fragment.viewModel.selectedIndex != -1)
                    fragment.viewModel.pendingIndexReset()
                else fragment.reloadAction()
            }
            return Unit
        }
        fragment.dismissValraLia()
        // The rendered bitmap, when present, is published to the shared view model before the
        // image request is queued, so it is sent even if the Coil load later fails.
        val bitmap = fragment.viewModel.renderedBitmap.value
        if (bitmap != null) {
            fragment.sharedViewModel.emitBitmap(bitmap)
        }
        val imageView = fragment.binding.ivImg
        val data = result.data
        val imageLoader = imageView.context.imageLoader
        val request = ImageRequest.Builder(imageView.context)
        // The result data is loaded into ivImg; a failed load hides the loading view.
        request.data(data)
        request.target(imageView)
        // With hardware bitmaps off, Coil decodes into a software bitmap whose pixels can be read.
        request.allowHardware(false)
        request.listener(onError = { _, _ -> fragment.dismissValraLia() })
        // enqueue returns at once, so handleResult finishes before the image appears.
        imageLoader.enqueue(request.build())
        return Unit
    }

    /**
     * Kind 0 sets styleAdapter items without a notify call, while any other kind also calls
     * notifyDataSetChanged on hairAdapter. A null list leaves the adapter as it was.
     */
    suspend fun updateList(value: List<Any?>?): Any {
        when (kind) {
            0 -> {
                value?.let {
                    fragment.styleAdapter.setItems(it)
                }
            }

            else -> {
                value?.let {
                    fragment.hairAdapter.setItems(it)
                    fragment.hairAdapter.notifyDataSetChanged()
                }
            }
        }
        return Unit
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> updateList(value as List<Any?>?)
            1 -> updateList(value as List<Any?>?)
            2 -> {
                val action = value as BaseAction?
                if (action != null) {
                    // indexOf compares whole actions with equals. A null list or a missing action
                    // gives -1, which is passed on unchanged.
                    val position = (fragment.viewModel.itemsState.value as List<*>?)?.indexOf(action) ?: -1
                    fragment.hairAdapter.selectPosition(position)

                    val model = fragment.viewModel
                    val hairAction = action as HairAction
                    val headerPosition =
                        (model.headersState.value as List<*>?)?.indexOf(hairAction.label) ?: -1
                    fragment.styleAdapter.selectPosition(headerPosition)
                }
            }

            else -> handleResult(value as LoadState?)
        }
    }
}
