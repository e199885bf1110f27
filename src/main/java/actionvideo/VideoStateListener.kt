package actionvideo

import androidx.recyclerview.widget.RecyclerView
import app.player.events.PlaybackObserver
import app.subscribe.ui.SubTabContainer

/**
 * Playback of the video on page [position] of a subscription tab pager: when it completes, the
 * pager moves on to the next page (wrapping to the first).
 */
class VideoStateListener(
    val host: SubTabContainer,
    val adapter: RecyclerView.Adapter<*>,
    val position: Int,
) : PlaybackObserver {
    override fun onComplete() {
        val pager = SubTabContainer.getViewPagerOf(host) ?: return
        if (adapter.itemCount > 0) pager.currentItem = (position + 1) % adapter.itemCount
    }
}
