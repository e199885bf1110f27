/*
 * Handles taps on the hair screen, with one class serving several actions chosen by type: types 0
 * and 1 take an item index, and the other types take the tapped view. Type 0 selects a style item
 * and passes it to both view models, and type 1 scrolls the text list to a computed position. Type
 * 2 closes the fragment, and the remaining types compose a bitmap off the main thread and hand it
 * to the shared view model. A debounce timestamp in the companion object, shared by all instances,
 * guards only type 0.
 */
package app.hair

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.util2.trackEvent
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
     * The cast depends on type: a caller must pass a Number for types 0 and 1 and a View
     * otherwise, or the cast throws ClassCastException.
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
                fragment.safeClose()
            }

            else -> {
                // The steps run in order in the fragment's lifecycle scope, and the composition on
                // Dispatchers.Default suspends this coroutine, so emit and save run only once the
                // bitmap exists. If the scope is cancelled before the end, dismissValraLia does
                // not run.
                fragment.lifecycleScope.launch {
                    fragment.updateValraLia()
                    val bitmap = withContext(Dispatchers.Default, HairBitmapComposer(fragment))
                    fragment.sharedViewModel.emitBitmap(bitmap)
                    fragment.sharedViewModel.save()
                    fragment.dismissValraLia()
                }
            }
        }
    }

    /**
     * Lets a tap through only if at least 500 ms have passed since the last allowed one. With taps
     * at 1000 and 1300 ms, the second is refused and lastClickTime stays 1000, because the
     * timestamp is updated only on allowed taps.
     */
    private fun isClickAllowed(): Boolean {
        val now = System.currentTimeMillis()
        if (now - lastClickTime < 500L) return false
        lastClickTime = now
        return true
    }

    fun handleSelect(index: Int) {
        when (type) {
            0 -> {
                // The event, selection and dispatch run only when the tap is not a repeat within
                // 500 ms.
                // setEditing(false) runs either way.
                if (isClickAllowed()) {
                    trackEvent("c000_material_edit_exit", null)
                    val viewModel = fragment.viewModel
                    viewModel.viewModelScope.launch { viewModel.pendingIndex = index }
                    val list = fragment.viewModel.itemsState.value
                    // Throws if index is outside the list; a null list or a null entry skips the
                    // dispatch.
                    val action = list?.get(index)
                    if (null != action) {
                        fragment.viewModel.dispatch(action)
                        fragment.sharedViewModel.selectAction(action)
                    }
                }
                fragment.sharedViewModel.isDirty = false
            }

            else -> {
                val viewModel = fragment.viewModel
                var position = 0
                // Index 0 always scrolls to position 0. Otherwise the position is the number of items
                // in the groups before index.
                if (index != 0) {
                    // IntRef lets the launched coroutine read the position written by
                    // HairCountUpdater, and the return skips the immediate scroll below.
                    val positionRef = Ref.IntRef()
                    viewModel.viewModelScope.launch {
                        HairCountUpdater(viewModel, index, positionRef)(this)
                        // Scrolls once the group sizes are summed.
                        fragment.binding.rvText.layoutManager?.scrollToPosition(positionRef.element)
                    }
                    return
                }
                fragment.binding.rvText.layoutManager?.scrollToPosition(position)
            }
        }
    }

    companion object {
        /**
         * Shared by every HairClickAction instance, so a type 0 tap on one instance debounces the
         * next tap on another.
         */
        private var lastClickTime = 0L
    }
}
