/*
 * Handles clicks on the props result screen, dispatching on actionType. Type 0 opens a TipsDialog
 * whose result comes back under the fragment's resultKey. Type 1 saves the video through
 * PropsResultActions, and type 2 toggles playback and keeps the play button in step. Any other
 * value attaches a scaled click listener to ivPlay that runs type 2.
 */
package app.lorvanex

import android.Manifest
import android.os.Build
import android.view.View
import app.dialog.TipsDialog
import com.permissionx.guolindev.PermissionX
import app.util.addClickScale
import com.dorlevan.cam.fragment.animal_props.LorvaNexResultFragment

class PropsResultClickHandler(
    val fragment: LorvaNexResultFragment,
    val actionType: Int
) : (View) -> Unit {

    override fun invoke(view: View) {
        when (actionType) {
            0 -> {
                TipsDialog.show(
                    fragment.getString(2131820901),
                    fragment.getString(2131820711),
                    fragment.getString(2131820656),
                    fragment.parentFragmentManager,
                    fragment.resultKey
                )
            }

            1 -> {
                val saveAction = PropsResultActions(fragment, 2)
                val finishAction = PropsResultActions(fragment, 3)
                // From API 30 the save runs without asking for WRITE_EXTERNAL_STORAGE; on older
                // versions the permission is requested first, and a refusal finishes the activity
                // instead of saving.
                if (Build.VERSION.SDK_INT >= 30) {
                    saveAction.invoke()
                } else {
                    PermissionX.init(fragment)
                        .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request { allGranted, _, _ -> if (allGranted) saveAction.invoke() else finishAction.invoke() }
                }
            }

            2 -> {
                (fragment.binding).player.apply {
                    if (isPlaying) {
                        pausePlayback()
                        fragment.updatePlayButton(false)
                    } else {
                        start()
                        fragment.updatePlayButton(true)
                    }
                }
            }

            else -> {
                fragment.binding.ivPlay.addClickScale { PropsResultClickHandler(fragment, 2).invoke(this) }
            }
        }
    }
}
