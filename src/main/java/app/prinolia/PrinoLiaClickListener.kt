/*
 * Routes fragment UI events by kind: kind 2 takes an Int position, and every other kind takes a
 * View. For a View, kind 0 asks to confirm leaving unsaved edits, kind 1 exports, saves and
 * navigates, and other kinds open a dialog only when UI state exists. A position scrolls the image
 * list to the matching sticker and sets hasPendingChange. Every branch runs inside fragment.run,
 * so it reaches the fragment's members directly.
 */
package app.prinolia

import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.dialog.TipsDialog
import app.util.ImageUtils
import app.util.appContext
import app.util.string
import com.dorlevan.cam.R
import com.dorlevan.cam.fragment.image_seg.PrinoLiaFragment
import com.dorlevan.cam.main.action.PrinoLiaAction
import com.dorlevan.cam.utils.PathData
import kotlinx.coroutines.launch

class PrinoLiaClickListener(private val fragment: PrinoLiaFragment, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            // The value must have the type its kind expects, or the cast throws
            // ClassCastException.
            0 -> onClick(value as View)
            1 -> onClick(value as View)
            2 -> onClick(value as Int)
            else -> onClick(value as View)
        }
    }

    private fun onClick(v: View) {
        fragment.run {
            when (kind) {
                0 -> {
                    TipsDialog.show(
                        "Modification has not been save,confirm to exit?", getString(R.string.common_app_65), getString(R.string.common_app_68),
                        parentFragmentManager, "back", false
                    )
                }

                1 -> {
                    // Nothing happens unless isRewardAdRequired returns true, and ready is set
                    // before the export starts.
                    if (isRewardAdRequired()) {
                        prinoLiaViewModel.ready = true
                        // The launch is tied to the view lifecycle, so leaving the view cancels an
                        // export that is still running.
                        viewLifecycleOwner.lifecycleScope.launch {
                            val bitmap = binding!!.puzzleDrawerView.exportBitmap()
                            // On a null bitmap only the failure toast shows, and nothing is
                            // emitted, saved or navigated.
                            if (bitmap != null) {
                                sharedViewModel.emitBitmap(bitmap)
                                ImageUtils.insertBitmap(PathData.getPictureName(), PathData.picturePath, bitmap)
                                progressHelper.value.navigate(2131297116, null)
                                Toast.makeText(appContext(), R.string.common_notify_121.string(), Toast.LENGTH_SHORT).show()
                            } else {
                                Toast.makeText(appContext(), R.string.common_notify_122.string(), Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }

                else -> {
                    // With no UI state this click does nothing.
                    if (prinoLiaViewModel.uiStateFlow.value != null) {
                        TipsDialog.show(
                            getString(R.string.common_app_72), getString(R.string.common_app_60), getString(R.string.common_app_61),
                            parentFragmentManager, "image_seg"
                        )
                    }
                }
            }
        }
    }

    private fun onClick(position: Int) {
        fragment.run {
            // Throws if position is outside actionIds.
            val prefix = prinoLiaViewModel.actionIds[position]
            // Stays 0 when no sticker matches, so an unknown prefix scrolls to the first item.
            var target = 0
            val actions = prinoLiaViewModel.stickerFlow.value
            for ((index, data) in actions.withIndex()) {
                // Every element of stickerFlow must be an PrinoLiaAction, or this cast throws.
                if ((data as PrinoLiaAction).prefix == prefix) {
                    target = index
                    // Stops at the first match, so when prefixes are duplicated the lowest index
                    // wins.
                    break
                }
            }
            binding!!.imageList.smoothScrollToPosition(target)
            hasPendingChange = true
        }
    }

}
