/*
 * Handles the outcome of a Coil image request for the second or third grid slot, chosen by mode.
 * On success it calls hideSlotViews, records the slot id in the view model and shows the feedback
 * icon. When isRewardAdRequired returns false, it also loads a blurred copy of the source bitmap
 * and a mask image, and shows the lock icon. For slot 2, both success and failure continue to
 * loadPic3Image, so the slots load one after another. A slot 3 failure only posts a message.
 */
package app.ai

import app.util.string
import app.util.visible
import coil.imageLoader
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.dorlevan.cam.databinding.FragmentAlleDorFourGridBinding
import com.dorlevan.cam.fragment.ai_art_four_grid.AlleDorFourGridFragment

/**
 * mode 0 targets slot 2 and chains to slot 3; any other value targets slot 3. On the overlay
 * branch, source must be a BitmapState or the cast throws.
 */
class GridImageLoadListener(
    private val fragment: AlleDorFourGridFragment,
    private val source: UploadState,
    private val mode: Int,
) : ImageRequest.Listener {
    override fun onStart(request: ImageRequest) = Unit

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        // Resource id loaded into the mask view of whichever slot succeeded.
        val placeholderRes = 2131231137
        when (mode) {
            0 -> {
                AlleDorFourGridFragment.hideSlotViews(fragment, 2)
                fragment.gridViewModel.addSelectedId(2)
                val binding = fragment.binding as FragmentAlleDorFourGridBinding
                binding.ivFeedback.visible()
                // The blur, lock and mask overlay is built only when this check returns false;
                // otherwise the slot only gains the feedback icon.
                if (!fragment.isRewardAdRequired()) {
                    val bitmap = (source as BitmapState).bitmap
                    // Passes the source bitmap to Blur.blur with 37. The result goes through
                    // Coil's enqueue, so it reaches the view asynchronously, not on this line.
                    val rotated = Blur.blur(bitmap, 37)
                    val binding = fragment.binding as FragmentAlleDorFourGridBinding
                    val target = binding.ivPic2Blur
                    target.context.imageLoader.apply {
                        val builder = ImageRequest.Builder(target.context).apply {
                            this.data(rotated)
                            this.target(target)
                            // Without a crossfade, each image appears in one step, in line with
                            // the lock and mask views made visible directly.
                            this.crossfade(false)
                        }
                        enqueue(builder.build())
                    }
                    binding.ivPic2Blur.visible()
                    binding.ivLock2.visible()
                    binding.ivPic2Mask.visible()
                    val mask = binding.ivPic2Mask
                    mask.context.imageLoader.apply {
                        val builder = ImageRequest.Builder(mask.context).apply {
                            this.data(placeholderRes)
                            this.target(mask)
                            this.crossfade(false)
                        }
                        enqueue(builder.build())
                    }
                }
                // Runs after the slot 2 result whatever the ad check decided, starting the third
                // slot's load.
                AlleDorFourGridFragment.loadPic3Image(fragment)
            }
            else -> {
                fragment.gridViewModel.addSelectedId(3)
                AlleDorFourGridFragment.hideSlotViews(fragment, 3)
                val binding = fragment.binding as FragmentAlleDorFourGridBinding
                binding.ivFeedback.visible()
                // Same overlay steps as slot 2, applied to the ivPic3 views and lock 3.
                if (!fragment.isRewardAdRequired()) {
                    val bitmap = (source as BitmapState).bitmap
                    val rotated = Blur.blur(bitmap, 37)
                    val binding = fragment.binding as FragmentAlleDorFourGridBinding
                    val target = binding.ivPic3Blur
                    target.context.imageLoader.apply {
                        val builder = ImageRequest.Builder(target.context).apply {
                            this.data(rotated)
                            this.target(target)
                            this.crossfade(false)
                        }
                        enqueue(builder.build())
                    }
                    binding.ivPic3Blur.visible()
                    binding.ivLock3.visible()
                    binding.ivPic3Mask.visible()
                    val mask = binding.ivPic3Mask
                    mask.context.imageLoader.apply {
                        val builder = ImageRequest.Builder(mask.context).apply {
                            this.data(placeholderRes)
                            this.target(mask)
                            this.crossfade(false)
                        }
                        enqueue(builder.build())
                    }
                }
            }
        }
    }

    override fun onError(request: ImageRequest, result: ErrorResult) {
        when (mode) {
            0 -> {
                // A slot 2 failure posts the string-resource message and still moves on to slot 3,
                // so loading continues past the failed image.
                fragment.gridViewModel.postSecondMessage(2131820773.string())
                AlleDorFourGridFragment.loadPic3Image(fragment)
            }
            else -> fragment.gridViewModel.postThirdMessage(2131820773.string())
        }
    }

    override fun onCancel(request: ImageRequest) = Unit
}
