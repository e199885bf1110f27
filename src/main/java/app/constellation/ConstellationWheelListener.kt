/*
 * Once the zodiac wheel stops scrolling, makes the row it snapped to the adapter's selection and
 * redraws every row.
 */
package app.constellation

import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the glow on the row the zodiac wheel snaps to.
 */
class ConstellationWheelListener(private val dialog: ConstellationDialogFragment) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Only the idle state counts, so the selection changes once scrolling settles rather than
        // on every scroll frame.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        val layoutManager = recyclerView.layoutManager ?: return
        val snapView = dialog.snapHelper.findSnapView(layoutManager) ?: return
        dialog.adapter.selectedIndex = layoutManager.getPosition(snapView)
        dialog.adapter.notifyDataSetChanged()
    }
}
