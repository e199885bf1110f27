/*
 * Click listener for the hair screen whose behaviour depends on type. Type 0 dismisses the tips
 * and then either reloads the action or selects the current item, by comparing pendingIndex with
 * activeIndex. Any other type reloads the image from uriFlow into ivImg, clears the highlight in
 * both adapters and resets the selection in the view model.
 */
package app.hair

import coil.imageLoader

import coil.request.ImageRequest

import android.view.View
import androidx.lifecycle.viewModelScope
import com.dorlevan.cam.fragment.hair.HairFragment
import kotlinx.coroutines.launch

class HairOnClickListener(
    private val fragment: HairFragment,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                fragment.dismissTips()
                val viewModel = fragment.viewModel
                // The first and last branches both reload, when pendingIndex is -1 or equals
                // activeIndex; only a pending index that differs from the active one is selected.
                if (viewModel.pendingIndex == -1) {
                    fragment.reloadAction()
                } else if (viewModel.pendingIndex != viewModel.activeIndex) {
                    viewModel.selectCurrent()
                } else {
                    fragment.reloadAction()
                }
            }
            else -> {
                fragment.binding!!.let { binding ->
                    val resultImage = binding.ivImg
                    val uriOrBitmap = fragment.sharedViewModel.uriFlow.value
                    val imageLoader = resultImage.context.imageLoader
                    val request = ImageRequest.Builder(resultImage.context).apply {
                        data(uriOrBitmap)
                        target(resultImage)
                    }.build()
                    // enqueue loads asynchronously, so the code below runs before the image
                    // appears.
                    imageLoader.enqueue(request)
                }
                // -1 clears the highlight in both adapters before the selection is reset.
                fragment.hairAdapter.setSelectedPosition(-1)
                fragment.styleAdapter.setSelectedPosition(-1)
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch {
                    // Inside the coroutine the selected action is emitted as null before
                    // pendingIndex returns to -1.
                    viewModel.selectedAction.emit(null)
                    viewModel.pendingIndex = -1
                }
            }
        }
    }
}
