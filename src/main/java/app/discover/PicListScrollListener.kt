/*
 * Restarts the fragment's auto-scroll task scrollDelayMs after scrolling goes idle and cancels it
 * when dragging starts. Each scroll step publishes whether the step was not downward.
 */
package app.discover

import androidx.recyclerview.widget.RecyclerView

class PicListScrollListener(val fragment: DiscoverFragment) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when(newState) {
            RecyclerView.SCROLL_STATE_IDLE->{
                fragment.apply {
                    recyclerView.postDelayed(autoScrollRunnable, scrollDelayMs)
                }
            }
            RecyclerView.SCROLL_STATE_DRAGGING->{
                fragment.apply {
                    recyclerView.handler.removeCallbacks(autoScrollRunnable)
                }
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        fragment.apply {
            // dy < 1 is true for no vertical movement or an upward step.
            viewModel.actionChannel.value = dy < 1
        }
    }
}
