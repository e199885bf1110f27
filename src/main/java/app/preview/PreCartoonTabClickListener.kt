/*
 * Maps a tab position to a one-based item: index 0 selects item 1, index 1 selects item 2, and any
 * other index selects item 3.
 */
package app.preview

import android.view.View
import com.dorlevan.cam.fragment.func_preview.PreCartoonFragment

class PreCartoonTabClickListener(val parent: PreCartoonFragment, val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        parent.
        run {
            if (this@PreCartoonTabClickListener.index == 0)
                selectItem(1)
            else if (this@PreCartoonTabClickListener.index == 1)
                selectItem(2)
            else
                selectItem(3)
        }
    }
}
