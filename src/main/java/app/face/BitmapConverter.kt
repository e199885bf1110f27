/*
 * Turns a bitmap into a FaceDetectionSource: its pixels are copied into a buffer, repacked from
 * four bytes to three per pixel, and paired with the bitmap size and a model-loader flow.
 */
package app.face

import android.graphics.Bitmap
import kotlinx.coroutines.flow.flow
import java.nio.ByteBuffer

object BitmapConverter {
    fun toRgbImage(bitmap: Bitmap): FaceDetectionSource {
        val buffer = ByteBuffer.allocate(bitmap.byteCount)
        bitmap.copyPixelsToBuffer(buffer)
        val tempPixelArray = buffer.array()

        // Eight source bytes give six, since the fourth byte of each pixel is dropped.
        val pixelArray = ByteArray(tempPixelArray.size / 4 * 3)
        for (i in 0 until tempPixelArray.size / 4) {
            pixelArray[i * 3] = tempPixelArray[i * 4]
            pixelArray[i * 3 + 1] = tempPixelArray[i * 4 + 1]
            pixelArray[i * 3 + 2] = tempPixelArray[i * 4 + 2]
        }

        FaceManager.instance.value
        return FaceDetectionSource(flow(emithFaceModelLoader()), pixelArray, bitmap.width, bitmap.height)
    }
}
