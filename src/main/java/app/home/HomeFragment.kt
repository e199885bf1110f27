/*
 * Builds the Home tab in code as a HomeListView inside a NestedScrollView. The list is refilled
 * from the activity-scoped ActionViewModel's segmentActionsFlow while the view's lifecycle is at
 * least STARTED. Each emission clears the list and adds one titled section per non-empty action
 * list, in a fixed order.
 */
package app.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.ActionViewModel
import app.ui.HomeUiData
import com.dorlevan.cam.widget.HomeListView
import kotlinx.coroutines.launch

/**
 * The Home tab of MainActivity: one titled row per feature list of ActionViewModel's home data.
 */
class HomeFragment : Fragment() {
    private val viewModel by activityViewModels<ActionViewModel>()

    /**
     * Set in onCreateView and cleared in onDestroyView so the fragment does not keep a destroyed
     * view; showLists does nothing while it is null.
     */
    private var listView: HomeListView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val homeList = HomeListView(requireContext(), null)
        listView = homeList
        return NestedScrollView(requireContext()).apply { addView(homeList) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and starts again when it
            // returns.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.segmentActionsFlow.collect { showLists(it) }
            }
        }
    }

    override fun onDestroyView() {
        listView = null
        super.onDestroyView()
    }

    private fun showLists(data: HomeUiData) {
        val homeList = listView ?: return
        homeList.removeAllViews()
        val sections = listOf(
            "AI Art" to data.alleDor,
            "Hot" to data.hot,
            "Cartoon" to data.cartoons,
            "Body" to data.agings,
            "Hair" to data.hairs,
            "Face Swap" to data.swaps,
            "Funny Face" to data.funnyFace,
            "Tools" to data.prinoLia
        )
        // A null or empty list adds no section; with only hot and hairs filled, two sections
        // appear, Hot above Hair.
        for ((title, items) in sections) {
            if (!items.isNullOrEmpty()) {
                homeList.addSection(title, ActionListAdapter(items))
            }
        }
    }
}
