/*
 * Reacts to each index coming from the fragment's scope by switching the preview video and
 * highlighting the matching thumbnail. loadPreAnimalTest builds this collector with pixel sizes
 * for 2dp and 68dp, then collects the scope with it. On every emit, all three thumbnails are reset
 * and only the chosen one is enlarged.
 */
package app.preview

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import app.util.dpToPx
import com.dorlevan.cam.fragment.func_preview.PreAnimalTestFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * dpTo2 and dpTo68 are pixel values that the caller computes once; they are the padding and width
 * of the selected thumbnail.
 */
class AnimalPreviewCollector(val parent: PreAnimalTestFragment, val dpTo2: Int, val dpTo68: Int):
    FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        parent.
        run {
            // The 1dp and 60dp sizes are recomputed on every emit and serve as the padding and
            // width of unselected thumbnails.
            val dpTo1 = 1.dpToPx().toInt()
            val dpTo60 = 60.dpToPx().toInt()
            // Reset all items, then enlarge the selected one
            parent.binding.ivItem1.updateLayoutParams<ConstraintLayout.LayoutParams> {
                width = dpTo60
            }
            parent.binding.ivItem2.updateLayoutParams<ConstraintLayout.LayoutParams> {
                width = dpTo60
            }
            parent.binding.ivItem3.updateLayoutParams<ConstraintLayout.LayoutParams> {
                width = dpTo60
            }
            parent.binding.ivItem1.setPadding(dpTo1, dpTo1, dpTo1, dpTo1)
            parent.binding.ivItem2.setPadding(dpTo1, dpTo1, dpTo1, dpTo1)
            parent.binding.ivItem3.setPadding(dpTo1, dpTo1, dpTo1, dpTo1)
            // Values 1 to 3 pick video1 to video3 and the matching ivItem. Any other value leaves
            // every thumbnail reset and currentVideo unchanged. For example, value 2 makes ivItem2
            // 68dp wide with 2dp padding, while ivItem1 and ivItem3 stay 60dp wide with 1dp
            // padding.
            when (value) {
                1 -> {
                    // currentVideo is stored before setMedia, so the fragment's field matches what
                    // the video view is given.
                    parent.currentVideo = parent.video1
                    parent.binding.videoView.setMedia(parent.currentVideo)
                    parent.binding.ivItem1.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        width = this@AnimalPreviewCollector.dpTo68
                    }
                    parent.binding.ivItem1.setPadding(this@AnimalPreviewCollector.dpTo2, this@AnimalPreviewCollector.dpTo2, this@AnimalPreviewCollector.dpTo2, this@AnimalPreviewCollector.dpTo2)
                    return@run
                }

                2 -> {
                    parent.currentVideo = parent.video2
                    parent.binding.videoView.setMedia(parent.currentVideo)
                    parent.binding.ivItem2.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        width = dpTo68
                    }
                    parent.binding.ivItem2.setPadding(dpTo2, dpTo2, dpTo2, dpTo2)
                    return@run
                }

                3 -> {
                    parent.currentVideo = parent.video3
                    parent.binding.videoView.setMedia(parent.currentVideo)
                    parent.binding.ivItem3.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        width = dpTo68
                    }
                    parent.binding.ivItem3.setPadding(dpTo2, dpTo2, dpTo2, dpTo2)
                }

                else -> {}
            }
        }
    }
}
