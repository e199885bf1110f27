package listener

import android.view.View
import app.render.UiTask
import com.dorlevan.cam.fragment.save.SaveFragment

/**
 * Layout-change listener of a result screen. Kind 1 (save screen) fits the shown result again
 * when the screen's size changes.
 */
class LayoutChangeHandler(private val kind: Int, private val fragment: SaveFragment) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        when (kind) {
            1 -> {
                val sizeChanged = right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop
                if (!sizeChanged || !fragment.hasBinding()) return
                // The result itself: the view may still show its placeholder while the result loads.
                val bitmap = fragment.viewModel.bitmapState.value ?: return
                v.post(UiTask(fragment, bitmap, 5, 0))
            }
        }
    }
}
