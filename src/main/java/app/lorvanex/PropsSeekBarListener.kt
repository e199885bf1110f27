/*
 * One SeekBar listener shared by several screens: initEditVideoActions picks the screen, and every
 * callback casts fragment to the matching type, so a mismatched pair throws ClassCastException.
 * Values 0 and 1 drive a video player: a drag pauses it, and release seeks it. Value 2 feeds the
 * filter adapter and filter strength, 3 seeks the age preview as the bar moves, and any other
 * value treats fragment as an IndicatorSeekBar.
 */
package app.lorvanex

import android.util.Log
import android.widget.SeekBar
import app.filter.FilterProgressListener
import app.runnable.IndexedRunnable
import com.dorlevan.cam.fragment.animal_props.LorvaNexResultFragment
import com.dorlevan.cam.fragment.edit.EditVideoFragment
import com.dorlevan.cam.fragment.filter2.Filter2Fragment
import com.dorlevan.cam.fragment.func_preview.PreAgeFragment
import com.dorlevan.cam.widget.IndicatorSeekBar

class PropsSeekBarListener(
    val initEditVideoActions: Int,
    val fragment: Any
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        when (initEditVideoActions) {
            0 -> {
                // Nothing to update while dragging; only the player is read
                (fragment as LorvaNexResultFragment).binding!!.player
            }

            1 -> {
                // Nothing to update while dragging; only the player is read
                (fragment as EditVideoFragment).binding!!.videoView
            }

            2 -> {
                val filterFragment = fragment as Filter2Fragment
                val adapter = filterFragment.filterAdapter
                // The selected row is re-bound after the progress is stored, so it can redraw with
                // the new value.
                adapter.progress = progress
                adapter.notifyItemChanged(adapter.selectedPosition)
                // Progress reaches the filter only when some filter type is set; with an empty
                // typeState, only the adapter changes.
                if (filterFragment.filterViewModel.typeState.value.isNotEmpty()) {
                    filterFragment.applyProgress(progress)
                }
            }

            3 -> {
                val ageFragment = fragment as PreAgeFragment
                // progress is read as a percentage of the duration: a duration of 8000 and a
                // progress of 25 give 8000 * 25 / 100 = 2000.
                val position = (ageFragment.binding!!.videoView.getDuration() * progress / 100.0f).toInt()
                ageFragment.binding!!.videoView.seekTo(position)
                ageFragment.progress = progress
                val message = "onProgressChanged: $progress"
                Log.e(ageFragment.tagName, message)
            }

            else -> {
                val listener = (fragment as IndicatorSeekBar).listener
                // A null listener means nothing is applied; a non-null one must be a
                // FilterProgressListener.
                if (listener != null) {
                    (listener as FilterProgressListener).fragment.applyProgress(progress)
                }
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        when (initEditVideoActions) {
            0 -> {
                val resultFragment = fragment as LorvaNexResultFragment
                (resultFragment.binding!!).player.apply {
                    // Removing any pending progressRunner callbacks before pausing keeps them from
                    // running during the drag; the IndexedRunnable is then posted for the next
                    // animation frame.
                    removeCallbacks(progressRunner)
                    pausePlayback()
                    postOnAnimation(
                        IndexedRunnable(
                            resultFragment,
                            this,
                            25
                        )
                    )
                }
            }

            1 -> {
                val editFragment = fragment as EditVideoFragment
                (editFragment.binding!!).videoView.apply {
                    removeCallbacks(progressRunner)
                    pausePlayback()
                    postOnAnimation(
                        IndexedRunnable(
                            editFragment,
                            this,
                            28
                        )
                    )
                }
            }

            2 -> {
                val adapter = (fragment as Filter2Fragment).filterAdapter
                // isTracking stays true until onStopTrackingTouch resets it, and the selected row
                // is re-bound on both changes.
                adapter.isTracking = true
                adapter.notifyItemChanged(adapter.selectedPosition)
            }

            // The age preview seeks in onProgressChanged, so touch start and stop need no work.
            3 -> Unit

            else -> {
                (fragment as IndicatorSeekBar).isDragging = true
            }
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        when (initEditVideoActions) {
            // The seek happens once on release, using the bar's final position, rather than on
            // each progress change.
            0 -> {
                ((fragment as LorvaNexResultFragment).binding!!).player.seekToProgress(seekBar)
            }

            1 -> {
                ((fragment as EditVideoFragment).binding!!).videoView.seekToProgress(seekBar)
            }

            2 -> {
                val adapter = (fragment as Filter2Fragment).filterAdapter
                adapter.isTracking = false
                adapter.notifyItemChanged(adapter.selectedPosition)
            }

            3 -> Unit

            else -> {
                (fragment as IndicatorSeekBar).isDragging = false
            }
        }
    }
}
