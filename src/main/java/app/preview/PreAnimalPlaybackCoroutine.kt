/*
 * Waits one second, then hands currentVideo to the player only if a binding still exists.
 */
package app.preview

import com.dorlevan.cam.fragment.func_preview.PreAnimalTestFragment
import kotlinx.coroutines.delay

//只用来播放视频
suspend fun PreAnimalTestFragment.playCurrentVideo() {
    delay(1000)
    if (hasBinding()) {
        binding.videoView.setMedia(currentVideo)
    }
}
