package jp.co.cyberagent.android.gpuimage

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Stand-in for GPUImage's view (jp.co.cyberagent.android:gpuimage): the library renders with
 * OpenGL ES 2.0, which this host lacks, so nothing is rendered. The view keeps the picture and the
 * filter it is handed, shows the picture unfiltered, and capture() returns a copy of that picture.
 */
class GPUImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var image: Bitmap? = null
    private var filter: GPUImageFilter? = null

    fun setImage(bitmap: Bitmap) {
        image = bitmap
        background = BitmapDrawable(resources, bitmap)
    }

    fun setFilter(filter: GPUImageFilter) {
        this.filter = filter
    }

    fun getFilter(): GPUImageFilter? = filter

    /** Width over height of the picture; the view's size is left to its layout here. */
    fun setRatio(ratio: Float) {
        requestLayout()
    }

    /** The picture as shown (no filter is rendered here), or null before one is set. */
    fun capture(): Bitmap? = image?.let { it.copy(it.config ?: Bitmap.Config.ARGB_8888, false) }
}
