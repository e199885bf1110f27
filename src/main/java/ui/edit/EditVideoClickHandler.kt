/*
 * Handles clicks on the video edit screen as a plain Kotlin function. Mode 0 toggles playback and
 * the play button. Mode 1 dismisses the effect controller held in seekHelper. Any other mode
 * launches the video save on the fragment's lifecycleScope, which cancels the save when the
 * fragment is destroyed.
 */
package ui.edit

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.lambda.EffectController
import app.viewbinding.FragmentEditVideoBinding
import com.dorlevan.cam.fragment.edit.EditVideoFragment
import kotlinx.coroutines.launch

class EditVideoClickHandler(
    private val fragment: EditVideoFragment,
    private val mode: Int,
) : ((View) -> Unit) {
    override fun invoke(view: View) {
        when (mode) {

            0 -> {

                (fragment.binding as FragmentEditVideoBinding).videoView.apply {
                    // The flag passed to setPlayButton follows the new playback state: false after
                    // pausing and true after starting.
                    if (isPlaying()) {
                        pausePlayback()
                        fragment.setPlayButton(false)
                    } else {
                        start()
                        fragment.setPlayButton(true)
                    }
                }
            }

            1 -> {
                (fragment.seekHelper.value as EffectController).dismiss()
            }

            else -> fragment.lifecycleScope.launch { SaveVideoSuspend(fragment).invoke() }
        }
    }
}
