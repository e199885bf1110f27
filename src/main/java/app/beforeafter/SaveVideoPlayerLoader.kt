/*
 * Plays the videoUrl argument in the save-video player view. When the fragment has no arguments or
 * no videoUrl, nothing plays.
 */
package app.beforeafter

import app.util.DrawableUtils
import app.viewbinding.FragmentSaveVideoBinding
import com.dorlevan.cam.fragment.save.SaveVideoFragment

suspend fun loadSaveVideoPlayer(fragment: SaveVideoFragment) {
    var videoUrl: String? = null
    val arguments = fragment.arguments
    if (arguments != null) {
        videoUrl = SaveVideoFragmentArgs.fromBundle(arguments).videoUrl
    }

    if (videoUrl != null) {
        val exoPlayerView = (fragment.binding as FragmentSaveVideoBinding).exoPlayerView
        with(DrawableUtils) { exoPlayerView.play(videoUrl) }
    }
}
