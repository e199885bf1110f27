/*
 * Turns values from several fragment flows into UI updates, with one collector instance per flow
 * and its integer kind fixed at construction. Each emitted value is cast to the type its branch
 * expects and then updates the fragment's binding, adapter or navigation. Work that feeds back
 * into the view model is launched in viewModelScope through the emitter objects rather than done
 * inline. The binding must be non-null whenever a value for kind 0 or 3 arrives.
 */
package app.alledor

import android.net.Uri
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.util.appContext
import app.util.invisible
import app.util.visible
import app.util2.trackEvent
import coil.load
import com.dorlevan.cam.R
import com.dorlevan.cam.fragment.ai_art.AlleDorFragment
import com.dorlevan.cam.main.action.AlleDorAction
import com.dorlevan.cam.main.action.BaseAction
import com.dorlevan.cam.shared.data.bean.ImageScale
import result.valueOrNull
import files.UriUtils
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import result.Result

/**
 * Collects one of the fragment's flows; [kind] picks it: 0 image scale, 1 action list,
 * 2 selected action, 3 picked image, anything else the generation result.
 */
class AlleDorFlowCollector(
    private val fragment: AlleDorFragment,
    private val kind: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val scale = value as ImageScale
                // Every scale button is reset to the default background first, so exactly one ends
                // up highlighted once the selected one is set below.
                val binding = fragment.binding!!
                val background = fragment.defaultBackground
                binding.viewScale11.background = background
                binding.viewScale34.background = background
                binding.viewScale43.background = background
                binding.viewScale169.background = background
                binding.viewScale916.background = background
                // Used as an expression without else, so the when must cover every ImageScale
                // entry; for example, Scale169 lights viewScale169.
                val selected = when (scale) {
                    ImageScale.Scale11 -> binding.viewScale11
                    ImageScale.Scale34 -> binding.viewScale34
                    ImageScale.Scale43 -> binding.viewScale43
                    ImageScale.Scale916 -> binding.viewScale916
                    ImageScale.Scale169 -> binding.viewScale169
                }
                selected.background = fragment.selectedBackground
                val viewModel = fragment.alleDorViewModel
                // The scale is passed on from viewModelScope, so that work is not tied to this
                // collector's coroutine.
                viewModel.viewModelScope.launch { ScaleEmitter(viewModel, scale)() }
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val list = (value as Result).valueOrNull() as List<BaseAction>?
                if (list != null) {
                    // The list is replaced wholesale and the whole adapter redrawn, since no
                    // per-item diff is computed.
                    fragment.adapter.items = list
                    fragment.adapter.notifyDataSetChanged()
                    // The current action is auto-selected only when no source is set, and it must
                    // be an AlleDorAction or the cast throws.
                    if (fragment.alleDorViewModel.sourceUri.value == null) {
                        val viewModel = fragment.alleDorViewModel
                        val action = fragment.mainViewModel.currentAction.value as AlleDorAction
                        viewModel.viewModelScope.launch { ActionEmitter(viewModel, action)() }
                    }
                }
            }
            2 -> {
                val action = value as BaseAction?
                if (action != null) {
                    action.isRecentlyUsed = false
                    val adapter = fragment.adapter
                    val alleDorAction = action as AlleDorAction
                    // The index of the last item whose key equals the selected action's key wins,
                    // and with no match the adapter gets -1; for example, keys [a, b, a] with a
                    // selected give 2. Every item must be an AlleDorAction or the cast throws.
                    var selectedPosition = -1
                    adapter.items.forEachIndexed { index, item ->
                        item as AlleDorAction
                        if (item.key == alleDorAction.key) {
                            selectedPosition = index
                        }
                    }
                    adapter.selectedPosition = selectedPosition
                    adapter.notifyDataSetChanged()
                }
            }
            3 -> {
                val uri = value as Uri?
                fragment.mainViewModel.isPickingImage = false
                if (uri != null) {
                    // The resolved path is both sent to the view model and loaded into the preview
                    // image.
                    val path = UriUtils.getPath(fragment.requireContext(), uri)
                    val viewModel = fragment.alleDorViewModel
                    viewModel.viewModelScope.launch { TextEmitter(viewModel, path)() }
                    val binding = fragment.binding!!
                    binding.ivInputImage.load(path)
                    binding.ivInputImageSelected.visible()
                    binding.ivDelete.visible()
                } else {
                    // A null value clears the stored path and restores the placeholder image,
                    // hiding the selected marker and the delete button.
                    val viewModel = fragment.alleDorViewModel
                    viewModel.viewModelScope.launch { TextEmitter(viewModel, null)() }
                    val binding = fragment.binding!!
                    binding.ivInputImage.setImageResource(R.drawable.main_img_f8f8f8)
                    binding.ivInputImageSelected.invisible()
                    binding.ivDelete.invisible()
                }
            }
            else -> {
                // Each field of ErrorInfo is checked on its own, so one value can call
                // dismissValraLia several times and show several toasts.
                val info = value as ErrorInfo?
                if (info != null) {
                    val error = info.exception
                    if (error != null) {
                        fragment.dismissValraLia()
                        val message = error.message
                        Toast.makeText(
                            appContext(),
                            if (message != null && message.contains("0x404")) R.string.netErroTip
                            else R.string.str_error_operation,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    if (info.cause != null) {
                        fragment.dismissValraLia()
                        Toast.makeText(appContext(), R.string.str_error_operation, Toast.LENGTH_SHORT).show()
                    }
                    if (info.errorResult != null) {
                        fragment.dismissValraLia()
                        Toast.makeText(appContext(), R.string.str_try_again, Toast.LENGTH_SHORT).show()
                    }
                    if (info.errorCause != null) {
                        fragment.dismissValraLia()
                        Toast.makeText(appContext(), R.string.str_try_again, Toast.LENGTH_SHORT).show()
                    }
                    // A non-null primaryMessage logs the event with the chosen style and 1 or 0
                    // for whether a picture path is set, then navigates to a fixed destination id.
                    if (info.primaryMessage != null) {
                        fragment.dismissValraLia()
                        trackEvent("c000_ai_create") {
                            setStyle(fragment.alleDorViewModel.scale.value.style.toString())
                            setValue(if (fragment.alleDorViewModel.picturePath.value == null) "0" else "1")
                        }
                        val navController = fragment.navController
                        navController.navigate(2131297115)
                    }
                }
            }
        }
    }
}
