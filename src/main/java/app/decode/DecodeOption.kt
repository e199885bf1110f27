package app.decode

import app.util.IntPair
import app.util.ScaleType

/**
 * Options for ImageUtils.loadBitmap: the target size (null or -1 keeps the source size), how the
 * bitmap is fitted to it and the rotation applied after decoding.
 */
class DecodeOption {
    var targetSize: IntPair? = null
    var scaleType: ScaleType? = null
    var rotation: Int = 0
}
