/*
 * Pairs a url with its bitmap; toString labels the pair Image.
 */
package app.ui

import android.graphics.Bitmap

data class ImageData(
    val url: String,
    val bmp: Bitmap,
) {
    override fun toString(): String = "Image(url=$url, bmp=$bmp)"
}
