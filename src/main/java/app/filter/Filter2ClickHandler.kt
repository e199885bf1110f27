/*
 * One callback class serves several fragment events, chosen by mode. Mode 0 starts a filter-type
 * coroutine in the view model's scope, mode 1 starts a photo-save coroutine in the fragment's
 * lifecycle scope, and any other mode treats the argument as a list index and calls selectFilter.
 */
package app.filter

import app.util.ImageUtils
import com.dorlevan.cam.databinding.FragmentFilter2Binding
import com.dorlevan.cam.fragment.filter2.Filter
import com.dorlevan.cam.fragment.filter2.Filter2Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Click and selection callbacks of [Filter2Fragment]; [mode] selects which callback runs.
 */
class Filter2ClickHandler(val fragment: Filter2Fragment, val mode: Int) : (Any?) -> Unit {
    fun selectFilter(i: Int) {
        when (mode) {
            2 -> {
                // Mode 2 applies the tapped lookup filter: its image becomes the lookup bitmap,
                // and intensity is reset to full on both the seek bar and the rendering.
                val bitmap = ImageUtils.toBitmap((fragment.effectAdapter.items[i] as Filter).filterImageId)
                val viewModel = fragment.filterViewModel
                viewModel.lookupFilter.setBitmap(bitmap)

                val adapter = fragment.effectAdapter
                val selectedFilter = adapter.items[i] as Filter
                (fragment.binding!! as FragmentFilter2Binding).seekBarIntensity.progress = 100
                fragment.applyIntensity(100f)

                val updated = fragment.filterViewModel
                // These two indices are stored so Filter2UiUpdater can restore the highlight when
                // this category is shown again.
                updated.seasonIndex = fragment.previewAdapter.selectedPosition
                (fragment.binding!! as FragmentFilter2Binding).seekBarIntensity.progress
                updated.colorIndex = adapter.selectedIndex
            }
            else -> {
                val name = (fragment.filterViewModel.defaultFilters[i] as Filter).name
                fragment.filterViewModel.setFilterType(name)
                val viewModel = fragment.filterViewModel
                val values = fragment.filterViewModel
                // The !! throws if currentValues has no entry for the type just set, so every
                // default filter name needs a stored value.
                viewModel.loadPhase = values.currentValues[values.typeState.value]!!
            }
        }
    }

    override operator fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val type = p1 as String
                val viewModel = fragment.filterViewModel
                // This runs in viewModelScope, so it can outlive the fragment's view; mode 1 below
                // uses lifecycleScope and is cancelled with the fragment.
                viewModel.viewModelScope.launch { FilterTypeCoroutine(viewModel, type).invoke(this) }
            }
            1 -> {
                fragment.lifecycleScope.launch { PhotoSaveCoroutine(fragment).invoke(this) }
            }
            2 -> selectFilter((p1 as Number).toInt())
            else -> selectFilter((p1 as Number).toInt())
        }
    }
}
