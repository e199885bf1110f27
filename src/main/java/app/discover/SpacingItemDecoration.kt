/*
 * Spaces the two-column discover grid. The adapter's first item gets a top inset of the theme's
 * action bar height plus the value of f_2.N(). Later items get side insets that depend on their
 * column, with equal top and bottom insets.
 */
package app.discover

import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.dpToPx
import app.util.dpToPxInt

class SpacingItemDecoration(val fragment: DiscoverFragment) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // A view without an adapter position yields -1, and since -1 % 2 is -1 in Kotlin, it takes
        // the odd branch.
        val position = parent.getChildAdapterPosition(view)
        val margin = 8.dpToPxInt()
        val lmargin = 6.dpToPxInt()
        val topDp = 7.dpToPxInt()

        val columnCount = 2
        if (position == 0)  // first item is pushed down below the action bar
        {
            val tv = TypedValue()
            fragment.requireContext().theme.resolveAttribute(android.R.attr.actionBarSize, tv,
                true)

            val actionBarSize =
                TypedValue.complexToDimensionPixelSize(tv.data, fragment.resources.displayMetrics)

            outRect.top = (actionBarSize + (com.bumptech.glide.f_2.N()) + 0)
            outRect.bottom = 18.dpToPx().toInt()
        } else {
            // Even positions put the wider inset on the right and odd ones on the left. For
            // example, position 2 gets lmargin on the left and margin × 2 on the right, and
            // position 3 gets the mirror of that.
            if (position % columnCount == 0)
            {
                outRect.left = lmargin
                outRect.right = margin * 2

                outRect.top = topDp
                outRect.bottom = topDp

            } else {
                outRect.left = margin * columnCount;
                outRect.right = lmargin;

                outRect.top = topDp
                outRect.bottom = topDp
            }

        }

    }
}
