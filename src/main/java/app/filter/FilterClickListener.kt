package app.filter

import android.view.View
import app.tips.showTipsDialog
import app.viewbinding.EditVideoCoroutine
import com.dorlevan.cam.fragment.filter2.Filter
import com.dorlevan.cam.fragment.filter2.Filter2Fragment

/**
 * The index picks the action run on click, and any value above 4 clears the effect selection.
 */
class FilterClickListener(
    val fragment: Filter2Fragment,
    val index: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                val viewModel = fragment.getFilterViewModel()
                val currentValues = viewModel.currentValues
                val defaultValues = viewModel.defaultValues
                // Any value that differs from its default asks for confirmation first.
                if (!(currentValues["Bright"] == defaultValues["Bright"] &&
                        currentValues["Filter"] == defaultValues["Filter"] &&
                        currentValues["Contrast"] == defaultValues["Contrast"] &&
                        currentValues["Sharpen"] == defaultValues["Sharpen"] &&
                        currentValues["Saturation"] == defaultValues["Saturation"] &&
                        currentValues["Warmth"] == defaultValues["Warmth"])
                ) {
                    val title = fragment.getString(2131820914)
                    val negativeText = fragment.getString(2131820640)
                    val positiveText = fragment.getString(2131820643)
                    showTipsDialog(title, negativeText, positiveText, fragment.parentFragmentManager)
                } else {
                    a7.b_2.u0(androidx.camera.core.f_2.C(fragment), null, 0, UnchangedFilterTask(fragment, null), 3)
                }
            }
            1 -> {
                val viewModel = fragment.getFilterViewModel()
                // Restores every value from the initial set before the preview is redrawn and the
                // filter type is cleared.
                viewModel.resetAllFilterValues(viewModel.initialValues)
                fragment.updatePreview()
                fragment.getFilterViewModel().setFilterType("")
            }
            2 -> {
                val filterId = fragment.getFilterViewModel().filterTypeState.b()
                // Throws if the current filter has no current value or the value isn't a number.
                val currentValue = (fragment.getFilterViewModel().currentValues[filterId]!! as Number).toInt()
                val defaultValue = fragment.getFilterViewModel().defaultValues[filterId] as Int?
                val isDirty = defaultValue == null || currentValue != defaultValue
                // A missing default counts as changed, so the item is still marked checked.
                fragment.filterAdapter.checkedMap[fragment.getFilterViewModel().filterTypeState.b()] = isDirty
                fragment.filterAdapter.notifyDataSetChanged()
                fragment.getFilterViewModel().setFilterType("")
            }
            3 -> {
                // The saved selection is restored only when both indexes were recorded, and -1
                // means nothing was saved.
                fragment.getFilterViewModel().let { viewModel ->
                    if (viewModel.senseIndex != -1 && viewModel.timeIndex != -1) {
                        fragment.effectAdapter.selectedIndex = viewModel.senseIndex
                        fragment.getPreviewAdapter().selectedPosition = viewModel.timeIndex
                        fragment.effectAdapter.notifyDataSetChanged()
                        fragment.getPreviewAdapter().notifyDataSetChanged()
                        val phase = viewModel.pendingPhase
                        val lookupFilter = viewModel.getLookupFilter()
                        if (lookupFilter.m != null) {
                            // Seek progress is scaled to a fraction, so 50 becomes 0.5.
                            lookupFilter.o = phase / 100f
                            lookupFilter.i(lookupFilter.o, lookupFilter.n)
                        }
                        fragment.updatePreview()
                    }
                }
                // The filter type is cleared even when nothing was restored.
                fragment.getFilterViewModel().setFilterType("")
            }
            4 -> {
                fragment.getFilterViewModel().setFilterType("")

                // Saves the selection and seek progress for case 3 to restore, and saves nothing
                // when no effect is selected.
                if (fragment.effectAdapter.selectedIndex != -1) {
                    val selectedFilter = fragment.effectAdapter.getItems()[fragment.effectAdapter.selectedIndex] as Filter
                    val viewModel = fragment.getFilterViewModel()
                    viewModel.senseIndex = fragment.effectAdapter.selectedIndex
                    viewModel.timeIndex = fragment.getPreviewAdapter().selectedPosition
                    viewModel.pendingPhase = (fragment.binding!! as EditVideoCoroutine).seekBar.progress.toFloat()
                }
            }
            else -> {
                // Zero intensity together with index -1 leaves no effect applied or highlighted.
                fragment.applyIntensity(0f)
                fragment.effectAdapter.selectedIndex = -1
                fragment.effectAdapter.notifyDataSetChanged()
            }
        }
    }
}
