/*
 * Function object used as a view click listener: whatever type value it holds, listed or not, it
 * forwards its action to the adapter's onItemClick.
 */
package app.discover

import android.view.View
import com.dorlevan.cam.main.action.BaseAction

class ClickHandler(val adapter: PreviewAdapter, val action: BaseAction, val type: Int) : (View) -> Unit {

    override fun invoke(view: View) {
        when(type) {
            0 -> adapter.onItemClick(action)
            1 -> adapter.onItemClick(action)
            2 -> adapter.onItemClick(action)
            else -> adapter.onItemClick(action)
        }
    }

}
