package app.ai

import android.view.View
import com.dorlevan.cam.fragment.ai_art_four_grid.AlleDorFourGridFragment

/**
 * Work run on a laid-out view before its first draw. Kind 3 gives the four-grid's three result
 * slots a square shape at the width the layout gave them.
 */
class ViewRunnable(
    private val view: View,
    private val fragment: AlleDorFourGridFragment,
    private val kind: Int,
    private val extra: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            3 -> {
                if (!fragment.hasBinding()) return
                val binding = fragment.binding
                listOf(binding.ivPic1, binding.ivPic2, binding.ivPic3).forEach { slot ->
                    val width = slot.width
                    if (width > 0 && slot.layoutParams.height != width) {
                        slot.layoutParams = slot.layoutParams.apply { height = width }
                    }
                }
            }
        }
    }
}
