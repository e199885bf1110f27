/*
 * On any MediaPlayer info event, pauses playback if it is running, then moves the video and seek
 * bar to fragment.progress, treated as a percentage.
 */
package app.preview

import android.media.MediaPlayer
import com.dorlevan.cam.fragment.func_preview.PreAgeFragment

class PreAgeVideoInfoListener(val fragment: PreAgeFragment) : MediaPlayer.OnInfoListener {

    override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        if (mp!!.isPlaying) {
            fragment.binding!!.videoView.pause()
            fragment.binding!!.seekBar.progress = fragment.progress
        }
        fragment.binding!!.seekBar.progress = fragment.progress
        val currentPosition =
            (fragment.binding!!.videoView.duration * fragment.progress / 100.0f).toInt()
        fragment.binding!!.videoView.seekTo(currentPosition)
        return true
    }

}
