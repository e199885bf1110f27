package app.runnable

import com.dorlevan.cam.exoplayer.player.ExoVideoTextureView
import com.dorlevan.cam.fragment.animal_props.LorvaNexResultFragment
import com.dorlevan.cam.fragment.edit.EditVideoFragment

/**
 * Posted when a seek drag pauses a video: the screen's play button shows the paused state.
 * Index 25 is the props result screen, 28 the video edit screen.
 */
class IndexedRunnable(val fragment: Any, val view: ExoVideoTextureView, val index: Int) : Runnable {
    override fun run() {
        when (index) {
            25 -> (fragment as LorvaNexResultFragment).updatePlayButton(view.isPlaying)
            else -> (fragment as EditVideoFragment).setPlayButton(view.isPlaying)
        }
    }
}
