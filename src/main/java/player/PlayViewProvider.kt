package player

import android.view.View

/** Something that shows video in a view. */
interface PlayViewProvider {
    fun getPlayView(): View
}
