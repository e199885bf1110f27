package app.request

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ColorSpace
import coil.size.Size

/**
 * How a picture is to be decoded: the target size and scale code (1 fill, 2 fit), the bitmap
 * config and colour space, and whether RGB_565, upscaling past the sampled size and premultiplied
 * alpha are allowed.
 */
class ImageRequestContext(
    val context: Context,
    val config: Bitmap.Config,
    val colorSpace: ColorSpace?,
    val size: Size,
    val scale: Int,
    val allowRgb565: Boolean,
    val limitUpscale: Boolean,
    val premultiplied: Boolean,
)
