/*
 * Performs one view update chosen by kind, reading its inputs from target and argument; since it
 * touches views it belongs on the main thread. Kind 2 draws a laid-out view into a bitmap, blurs
 * it and loads it into an ImageView through Coil. Kind 4 sizes a filter preview to a bitmap's
 * aspect ratio and shows the bitmap. Kind 5 sizes the save screen image and loads the bitmap into
 * two views. Other kinds do nothing.
 */
package app.render

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import app.ai.Blur
import app.util.dpToPx
import app.util.dpToPxInt
import coil.imageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import com.dorlevan.cam.databinding.FragmentFilter2Binding
import app.viewbinding.FragmentSaveBinding
import com.dorlevan.cam.fragment.filter2.Filter2Fragment
import com.dorlevan.cam.fragment.save.SaveFragment

class UiTask : Runnable {
    val kind: Int
    val argument: Any?
    var target: Any? = null

    /**
     * The first parameter is stored in argument and the second in target; the four-argument
     * constructor below stores them the other way round, first in target and second in argument.
     */
    constructor(target: Any?, argument: Any?, kind: Int) {
        this.kind = kind
        this.argument = target
        this.target = argument
    }

    constructor(argument: Any?, target: Any?, kind: Int, unused: Int) {
        this.kind = kind
        this.target = argument
        this.argument = target
    }

    public override fun run() {
        when (kind) {
            2 -> {
                val view = target as View
                val config = Bitmap.Config.ARGB_8888
                // An unmeasured view has zero width or height, which Bitmap.createBitmap would
                // reject.
                if (!ViewCompat.isLaidOut(view)) {
                    throw IllegalStateException("View needs to be laid out before calling drawToBitmap()")
                }
                val b: Bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), config)
                val canvas = Canvas(b)
                canvas.translate(-view.getScrollX().toFloat(), -view.getScrollY().toFloat())
                view.draw(canvas)

                val gaussian = Blur.blur(b, 50)
                val imageView = argument as ImageView
                val imageLoader = imageView.getContext().imageLoader
                val imageRequestBuilder = ImageRequest.Builder(imageView.getContext())
                imageRequestBuilder.data(gaussian)
                imageRequestBuilder.target(imageView)
                imageRequestBuilder.memoryCachePolicy(CachePolicy.DISABLED)
                imageLoader.enqueue(imageRequestBuilder.build())
            }

            4 -> {
                val filter2Fragment = target as Filter2Fragment
                val bitmap = argument as Bitmap
                val rate: Float = (bitmap.getWidth() * 1.0f) / bitmap.getHeight()
                val layoutParams = (filter2Fragment.binding as FragmentFilter2Binding).gpuImageView.getLayoutParams()
                val layoutParams2 = layoutParams as ConstraintLayout.LayoutParams
                // Width over height: a 600x1000 bitmap gives 0.6, below 0.666, so the preview gets
                // 16dp start and end margins, while a square one does not; a zero height gives
                // infinity and skips the margins.
                if (rate < 0.666f) {
                    layoutParams2.setMarginStart(16.dpToPxInt())
                    layoutParams2.setMarginEnd(16.dpToPxInt())
                }
                (filter2Fragment.binding as FragmentFilter2Binding).gpuImageView.setRatio(rate)
                (filter2Fragment.binding as FragmentFilter2Binding).gpuImageView.setLayoutParams(layoutParams2)
                ((target as Filter2Fragment).binding as FragmentFilter2Binding).gpuImageView.setImage(bitmap)
            }

            5 -> {
                var maxHeight: Float = ((target as SaveFragment).binding as FragmentSaveBinding).preview.getHeight().toFloat()
                val drawable = argument as Bitmap
                // Fits to the preview height first, less 16dp; if that is wider than the preview,
                // fits to the root width less 16dp instead and derives the height from the aspect
                // ratio.
                var maxWidth = drawable.getWidth().toFloat() / drawable.getHeight() * maxHeight - 16.dpToPx()
                if (maxWidth > ((target as SaveFragment).binding as FragmentSaveBinding).preview.getWidth()) {
                    maxWidth = ((target as SaveFragment).binding as FragmentSaveBinding).root.getWidth() - 16.dpToPx()
                    maxHeight = drawable.getHeight().toFloat() / drawable.getWidth() * maxWidth
                }

                val imageView: View = ((target as SaveFragment).binding as FragmentSaveBinding).ivImg
                val layoutParams3 = imageView.getLayoutParams()
                val layoutParams4 = layoutParams3 as ConstraintLayout.LayoutParams
                // Example at one px per dp: a 1000x500 bitmap, an 800-tall and 1000-wide preview,
                // and a 1080-wide root give width 1584, which is too wide, so the size becomes
                // 1064x532; taking 60 px off the height gives 472, and the width becomes
                // 1064/532*472 = 944.
                val maxHeight2 = maxHeight.toInt() - 60
                layoutParams4.width = ((maxWidth / maxHeight) * maxHeight2).toInt()
                layoutParams4.height = maxHeight2
                imageView.setLayoutParams(layoutParams4)
                val imageView2 = ((target as SaveFragment).binding as FragmentSaveBinding).ivImg
                val imageLoader3 = imageView2.getContext().imageLoader
                val builder2 = ImageRequest.Builder(imageView2.getContext())
                builder2.data(drawable)
                builder2.target(imageView2)
                // Only ivImg gets 4dp rounded corners; ivAfter shows the same bitmap
                // untransformed.
                builder2.transformations(RoundedCornersTransformation(4.dpToPx()))
                imageLoader3.enqueue(builder2.build())
                val imageView3 = ((target as SaveFragment).binding as FragmentSaveBinding).ivAfter
                val imageLoader4 = imageView3.getContext().imageLoader
                val builder3 = ImageRequest.Builder(imageView3.getContext())
                builder3.data(drawable)
                builder3.target(imageView3)
                imageLoader4.enqueue(builder3.build())

            }

            // Kinds 0, 1, 3 and 6-12 (library and SDK internals, the four-grid blur) are gone; see
            // LEFTOUT.md.
            else -> {
            }
        }
    }
}
