/*
 * Builds a click callback whose behaviour is fixed by an action code: pick which face slot to
 * fill, quit, compute matches, or open a dialog in one of two modes.
 */
package app.constellation

import android.view.View
import com.dorlevan.cam.fragment.constellation.ConstellationFragment

@JvmName("ConstellationClickHandler")
fun ConstellationFragment.ConstellationClickHandler(action: Int): (View) -> Unit = { _ ->
    when (action) {
        // Actions 0 and 1 differ only in the stored page index, which SelectionCollector later
        // reads to choose which face slot gets the cropped face.
        0 -> {
            viewModel.pageIndex = 1
            animationParam.value.navigate(2131297101, null)
        }

        1 -> {
            viewModel.pageIndex = 2
            animationParam.value.navigate(2131297101, null)
        }

        2 -> {
            requireActivity().finish()
        }

        3 -> {
            // findMatches is called before navigation starts, so the request is made while this
            // screen is still current.
            viewModel.findMatches()
            animationParam.value.navigate(2131297115, null)
        }

        // Action 4 sets mode 1; every other value, negatives included, sets 2.
        4 -> {
            viewModel.mode = 1
            ConstellationDialogFragment().show(parentFragmentManager, "")
        }

        else -> {
            viewModel.mode = 2
            ConstellationDialogFragment().show(parentFragmentManager, "")
        }
    }
}
