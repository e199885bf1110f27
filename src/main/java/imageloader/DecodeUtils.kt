package imageloader

import android.graphics.Paint

object DecodeUtils {
    /** The picture types whose files carry an EXIF orientation. */
    val exifMimeTypes = arrayOf("image/jpeg", "image/webp", "image/heic", "image/heif")

    /** Draws a turned or mirrored bitmap with filtering, so its edges stay smooth. */
    val paint = Paint(Paint.DITHER_FLAG or Paint.FILTER_BITMAP_FLAG)
}
