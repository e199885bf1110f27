package app.hair

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import ba.k1_2
import com.dorlevan.cam.fragment.hair.HairFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

class HairClickAction(
    private val fragment: HairFragment,
    private val type: Int
) : (Any?) -> Unit {
    /**
     * Types 0 and 1 expect a Number position, and 2 or higher expects a View. Any other argument
     * type throws ClassCastException.
     */
    override fun invoke(index: Any?) {
        when (type) {
            0 -> handleSelect((index as Number).toInt())
            1 -> handleSelect((index as Number).toInt())
            2 -> handleClick(index as View)
            else -> handleClick(index as View)
        }
    }

    fun handleClick(view: View) {
        when (type) {
            2 -> {
                fragment.activityViewModel.onCloseClick()
            }

            else -> {
                // Capture runs on Dispatchers.Default, off the main thread. The loading indicator
                // surrounds both capture and save.
                fragment.lifecycleScope.launch {
                    fragment.showLoading()
                    val bitmap = withContext(Dispatchers.Default, CaptureBitmapTask(fragment, null))
                    fragment.sharedViewModel.bitmap(bitmap)
                    fragment.sharedViewModel.save()
                    fragment.hideLoading()
                }
            }
        }
    }

    fun handleSelect(index: Int) {
        when (type) {
            0 -> {
                // The event, selection and dispatch run only when u4.f_2.a() returns true.
                // setEditing(false) runs either way.
                if (u4.f_2.a()) {
                    k1_2.b0(
                        fragment.hostActivity(), "c000_material_edit_exit", null
                    )
                    val viewModel = fragment.viewModel
                    viewModel.viewModelScope.launch(block = SelectHairTask(index, viewModel, null))
                    val list = fragment.viewModel.itemsState.value
                    // A null item list skips dispatch, and an index outside the list throws.
                    val action = list?.get(index)
                    if (null != action) {
                        fragment.viewModel.dispatch(action)
                        fragment.sharedViewModel.applyAction(action)
                    }
                }
                fragment.hostActivity().setEditing(false)
            }

            else -> {
                val viewModel = fragment.viewModel
                var position = 0
                // Index 0 always scrolls to position 0. Otherwise the position is whatever
                // StylePositionTask has written into positionRef when it is read.
                if (index != 0) {
                    val positionRef = Ref.IntRef()
                    viewModel.viewModelScope.launch(
                        block = StylePositionTask(viewModel, index, positionRef, null)
                    )
                    position = positionRef.element
                }
                fragment.binding!!.rvText.layoutManager?.scrollToPosition(position)
            }
        }
    }
}
