package imageloader

/**
 * What a picture's EXIF orientation asks for: a mirror, then a clockwise turn in degrees.
 */
class ExifData(val isFlipped: Boolean, val rotationDegrees: Int) {
    companion object {
        /** No mirror and no turn, for pictures whose type carries no orientation. */
        @JvmField
        val NONE = ExifData(false, 0)
    }
}
