/*
 * Each instance runs one of six actions on a Filter2Fragment, chosen by the index fixed at
 * construction. Index 0 asks for confirmation when edits exist and otherwise launches
 * UnchangedFilterTask. Index 1 restores the initial values, and index 2 records in the adapter's
 * checked map whether the current filter differs from its default. Index 4 saves the effect
 * selection, preview position and seek bar progress into the view model, and index 3 restores
 * them. Any other index clears the effect and its intensity.
 */
package app.filter

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.dialog.TipsDialog
import com.dorlevan.cam.databinding.FragmentFilter2Binding
import kotlinx.coroutines.launch
import com.dorlevan.cam.fragment.filter2.Filter
import com.dorlevan.cam.fragment.filter2.Filter2Fragment

class FilterClickListener(
    val fragment: Filter2Fragment,
    val index: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            // Only the six named keys are compared, so an edit under any other key shows no
            // dialog.
            0 -> {
                val viewModel = fragment.filterViewModel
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
                    // The three strings come from fixed resource ids and supply the dialog's title
                    // and two button labels.
                    val title = fragment.getString(2131820914)
                    val negativeText = fragment.getString(2131820640)
                    val positiveText = fragment.getString(2131820643)
                    TipsDialog.show(title, negativeText, positiveText, fragment.parentFragmentManager)
                } else {
                    // Runs only when all six keys still equal their defaults, so nothing needs
                    // confirming.
                    fragment.lifecycleScope.launch { UnchangedFilterTask(fragment).invoke(this) }
                }
            }
            1 -> {
                val viewModel = fragment.filterViewModel
                // Resets to initialValues, which may differ from the defaultValues that index 0
                // compares against.
                viewModel.resetAllFilterValues(viewModel.initialValues)
                fragment.updatePreview()
                fragment.filterViewModel.setFilterType("")
            }
            // Uses the filter type open when clicked, before setFilterType("") clears it at the
            // end.
            2 -> {
                val filterId = fragment.filterViewModel.typeState.value
                // The !! throws if the open type has no current value; a fractional value is
                // truncated, so 12.7 becomes 12.
                val currentValue = (fragment.filterViewModel.currentValues[filterId]!! as Number).toInt()
                // A missing default gives null, and a value that is present but not an Int throws
                // ClassCastException.
                val defaultValue = fragment.filterViewModel.defaultValues[filterId] as Int?
                val isDirty = defaultValue == null || currentValue != defaultValue
                // A missing default or a different value marks the entry checked, so current 30
                // against default 0 gives true. The !! requires checkedMap to exist.
                fragment.filterAdapter.checkedMap!![fragment.filterViewModel.typeState.value] = isDirty
                // Rebinds every row, because the map has no link to a row position.
                fragment.filterAdapter.notifyDataSetChanged()
                fragment.filterViewModel.setFilterType("")
            }
            // Does nothing unless both saved indexes differ from -1, which index 4 sets only while
            // an effect is selected.
            3 -> {
                fragment.filterViewModel.let { viewModel ->
                    if (viewModel.senseIndex != -1 && viewModel.timeIndex != -1) {
                        fragment.effectAdapter.selectedIndex = viewModel.senseIndex
                        fragment.previewAdapter.selectedPosition = viewModel.timeIndex
                        fragment.effectAdapter.notifyDataSetChanged()
                        fragment.previewAdapter.notifyDataSetChanged()
                        val phase = viewModel.pendingPhase
                        val lookupFilter = viewModel.lookupFilter
                        if (lookupFilter.bitmap != null) {
                            // The saved seek bar progress is scaled to a fraction, so 75 becomes
                            // 0.75. It is applied only while the lookup filter has a bitmap.
                            lookupFilter.setIntensity(phase / 100f)
                        }
                        fragment.updatePreview()
                    }
                }
                fragment.filterViewModel.setFilterType("")
            }
            4 -> {
                fragment.filterViewModel.setFilterType("")

                // With no effect selected, the earlier saved state is kept.
                if (fragment.effectAdapter.selectedIndex != -1) {
                    val selectedFilter = fragment.effectAdapter.items[fragment.effectAdapter.selectedIndex] as Filter
                    val viewModel = fragment.filterViewModel
                    viewModel.senseIndex = fragment.effectAdapter.selectedIndex
                    viewModel.timeIndex = fragment.previewAdapter.selectedPosition
                    // The !! requires the fragment's view binding, so this fails once the view is
                    // gone.
                    viewModel.pendingPhase = (fragment.binding!! as FragmentFilter2Binding).seekBarIntensity.progress
                }
            }
            else -> {
                // Sets the intensity to zero and selectedIndex to -1, which also stops a later
                // index 4 click from saving.
                fragment.applyIntensity(0f)
                fragment.effectAdapter.selectedIndex = -1
                fragment.effectAdapter.notifyDataSetChanged()
            }
        }
    }
}
