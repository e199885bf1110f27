/*
 * Turns values emitted by the fragment's flows into view changes, with mode choosing how a value
 * is read. Mode 0 expects a nullable Bitmap, mode 1 a Boolean, and modes 2 to 4 a category string
 * that goes to updatePanel; any other mode ignores the value and leaves editing.
 * Filter2StateCollector uses mode 0 and Filter2FlowCollector uses mode 1. Every branch reaches
 * views through fragment.binding!!, which throws once the binding is null.
 */
package app.filter

import android.graphics.Bitmap
import android.view.View
import android.widget.Toast
import app.lambda.EffectController
import app.render.UiTask
import app.util.appContext
import app.util.gone
import app.util.visible
import com.dorlevan.cam.R
import com.dorlevan.cam.databinding.FragmentFilter2Binding
import com.dorlevan.cam.fragment.filter2.Filter2Fragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the fragment's flows and updates its views; [mode] selects which flow is handled.
 */
class Filter2UiUpdater(val fragment: Filter2Fragment, val mode: Int) : FlowCollector<Any?> {
    fun updatePanel(categories: String) {
        when (mode) {
            2 -> {
                when (categories) {
                    "" -> {
                        // An empty category means no tool is open: both side panels are hidden,
                        // and the category list and the back and save buttons come back.
                        fragment.hideWithAnimation((fragment.binding!! as FragmentFilter2Binding).panelLookup)
                        fragment.hideWithAnimation((fragment.binding!! as FragmentFilter2Binding).panelConfirm)
                        (fragment.binding!! as FragmentFilter2Binding).panelFilter.visible()
                        (fragment.binding!! as FragmentFilter2Binding).ivBack.visibility = View.VISIBLE
                        (fragment.binding!! as FragmentFilter2Binding).ivSave.visibility = View.VISIBLE
                    }
                    "Filter" -> {
                        // "Filter" opens the lookup panel; back and save become INVISIBLE rather
                        // than GONE, so they keep their space in the layout.
                        fragment.showWithAnimation((fragment.binding!! as FragmentFilter2Binding).panelLookup)
                        fragment.hideWithAnimation((fragment.binding!! as FragmentFilter2Binding).panelConfirm)
                        (fragment.binding!! as FragmentFilter2Binding).panelFilter.gone()
                        (fragment.binding!! as FragmentFilter2Binding).ivBack.visibility = View.INVISIBLE
                        (fragment.binding!! as FragmentFilter2Binding).ivSave.visibility = View.INVISIBLE
                    }
                    else -> {
                        // Any other name is treated as an adjustment: the confirm panel opens with
                        // that name as its title, and the seek bar is set to the adjustment's
                        // stored value, or 0 when currentValues has none.
                        fragment.hideWithAnimation((fragment.binding!! as FragmentFilter2Binding).panelLookup)
                        fragment.showWithAnimation((fragment.binding!! as FragmentFilter2Binding).panelConfirm)
                        (fragment.binding!! as FragmentFilter2Binding).panelFilter.gone()

                        (fragment.binding!! as FragmentFilter2Binding).tvAdjustName.text = categories
                        (fragment.binding!! as FragmentFilter2Binding).seekBarAdjust.setProgress(
                            fragment.filterViewModel.currentValues[categories] ?: 0
                        )

                        (fragment.binding!! as FragmentFilter2Binding).ivBack.visibility = View.INVISIBLE
                        (fragment.binding!! as FragmentFilter2Binding).ivSave.visibility = View.INVISIBLE
                    }
                }
            }
            3 -> {
                // Mode 3 swaps the effect list for the named category's filters; an unrecognised
                // name gives an empty list, and notifyDataSetChanged rebinds every row.
                val filters = when (categories) {
                    "Season" -> fragment.filterViewModel.seasonFilters
                    "Time" -> fragment.filterViewModel.timeFilters
                    "Color" -> fragment.filterViewModel.colorFilters
                    "Sense" -> fragment.filterViewModel.senseFilters
                    "Tranquil" -> fragment.filterViewModel.tranquilFilters
                    else -> emptyList()
                }
                val adapter = fragment.effectAdapter
                adapter.items = filters
                fragment.effectAdapter.notifyDataSetChanged()
            }
            else -> {
                val viewModel = fragment.filterViewModel
                val index = viewModel.seasonIndex
                val adapter = fragment.effectAdapter
                // Keep the highlighted filter only while its category is the one shown.
                if (index != -1) {
                    if (categories == viewModel.categoryNames[index]) {
                        adapter.selectedIndex = fragment.filterViewModel.colorIndex
                    } else {
                        adapter.selectedIndex = -1
                    }
                } else {
                    adapter.selectedIndex = -1
                }
            }
        }
    }

    override suspend fun emit(p1: Any?) {
        when (mode) {
            0 -> {
                val bitmap = p1 as Bitmap?
                if (bitmap != null) {
                    (fragment.binding!! as FragmentFilter2Binding).root.postOnAnimation(
                        UiTask(fragment, bitmap, 4, 0)
                    )
                } else {
                    // A null image leaves nothing to edit, so the whole activity is closed.
                    fragment.requireActivity().finish()
                }
            }
            1 -> {
                // Only true triggers finishEditing; false emissions are ignored.
                if (p1 as Boolean) fragment.finishEditing()
            }
            2 -> updatePanel(p1 as String)
            3 -> updatePanel(p1 as String)
            4 -> updatePanel(p1 as String)
            else -> {
                // Modes above 4 ignore the emitted value: they show a short toast, end editing,
                // then navigate through the controller held by confirmDialog.
                Toast.makeText(appContext(), fragment.getString(2131820915), Toast.LENGTH_SHORT).show()
                fragment.finishEditing()
                (fragment.confirmDialog.value as EffectController).navigate(
                    R.id.effect,
                    null
                )
            }
        }
    }
}
