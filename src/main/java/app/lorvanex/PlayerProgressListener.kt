/*
 * Forwards player callbacks to one of two fragment types picked by mode. On the first rendered
 * frame it either prepares the result or hides loading and fixes the layout. On each progress tick
 * it writes formatted position and duration text and sets the seek bar range. Start, pause and
 * completion callbacks do nothing. Every progress update dereferences the fragment binding with
 * !!, so ticks arriving after the binding is cleared throw.
 */
package app.lorvanex

import android.util.Log
import ads3.BaseBindingFragment
import app.player.events.PlaybackObserver
import app.viewbinding.FragmentPropsResultBinding
import app.viewbinding.FragmentEditVideoBinding
import com.dorlevan.cam.exoplayer.player.ExoVideoTextureView
import com.dorlevan.cam.fragment.animal_props.LorvaNexResultFragment
import com.dorlevan.cam.fragment.edit.EditVideoFragment
import com.google.android.exoplayer2.util.Util as d0_2

/**
 * Mode 0 requires an LorvaNexResultFragment target, any other mode an EditVideoFragment; a
 * mismatched target throws ClassCastException.
 */
class PlayerProgressListener(
    val target: BaseBindingFragment<*>,
    val view: ExoVideoTextureView,
    val mode: Int,
) :
    PlaybackObserver {

    override fun onRenderFirstFrame() {
        when (mode) {
            0 -> {
                val fragment = target as LorvaNexResultFragment
                // Skipped once the fragment reports it has saved.
                if (!fragment.hasSaved) {
                    fragment.prepareResult()
                }
            }

            else -> {
                val fragment = target as EditVideoFragment
                Log.e(fragment.tagName, "onRenderFirstFrame: first hideLoading")
                fragment.hideLoading()
                fragment.savedPosition = 0
                // Lays out only when the layout isn't ready, so a repeated first-frame callback
                // does not redo it.
                if (!fragment.isLayoutReady()) {
                    fragment.updateLayout()
                }
            }
        }
    }

    override fun onPlaybackStarted() {

    }

    override fun onPlaybackPaused() {

    }

    override fun onProgress(position: Long, duration: Long) {
        when (mode) {
            0 -> {
                val fragment = target as LorvaNexResultFragment
                (fragment.binding!! as FragmentPropsResultBinding).tvProgress.text =
                    d0_2.getStringForTime(fragment.timeBuilder, fragment.timeFormatter, position)
                (fragment.binding!! as FragmentPropsResultBinding).tvDuration.text =
                    d0_2.getStringForTime(fragment.timeBuilder, fragment.timeFormatter, duration)

                with((fragment.binding!! as FragmentPropsResultBinding).seekBar) {
                    // getStringForTime treats these values as milliseconds; toInt wraps above
                    // Int.MAX_VALUE, about 24.8 days of media.
                    max = duration.toInt()
                    progress = position.toInt()
                }
                // Only sets the playing state; a paused view is not switched back here.
                if (view.isPlaying) {
                    fragment.updatePlayButton(true)
                }
            }
            else -> {
                // Same steps as mode 0, but the fragment's stateHolder and playerHelper are passed
                // as the time builder and formatter.
                val fragment = target as EditVideoFragment
                (fragment.binding!! as FragmentEditVideoBinding).tvCurrentTime.text =
                    d0_2.getStringForTime(fragment.stateHolder, fragment.playerHelper, position)
                (fragment.binding!! as FragmentEditVideoBinding).tvDuration.text =
                    d0_2.getStringForTime(fragment.stateHolder, fragment.playerHelper, duration)
                with((fragment.binding!! as FragmentEditVideoBinding).seekBar) {
                    max = duration.toInt()
                    progress = position.toInt()
                }
                if (view.isPlaying) {
                    fragment.setPlayButton(true)
                }
            }
        }
    }

    override fun onComplete() {

    }
}
