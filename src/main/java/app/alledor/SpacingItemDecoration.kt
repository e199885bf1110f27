/*
 * Adds fixed dp spacing around RecyclerView items, and the constructor's spacingMode chooses
 * between two layouts.
 */
package app.alledor

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.dpToPx
import app.util.dpToPxInt

class SpacingItemDecoration(private val spacingMode: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Mode 0 gives 6 dp right and 10 dp bottom, and any other value gives 1 dp left and right
        // and 2 dp bottom.
        when (spacingMode) {
            0 -> {
                // The base call resets outRect to zero, so sides not set here stay 0.
                super.getItemOffsets(outRect, view, parent, state)
                outRect.right = 6.dpToPx().toInt()
                outRect.bottom = 10.dpToPx().toInt()
            }

            else -> {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.left = 1.dpToPxInt()
                outRect.right = outRect.left
                outRect.bottom = 2.dpToPxInt()
            }
        }
    }
}
