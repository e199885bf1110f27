/*
 * Maps ML Kit face bounding boxes from analysis-image coordinates into view coordinates, assuming
 * the image is scaled to fill the view and centered, with optional horizontal mirroring. The image
 * size is fixed at construction from the ImageProxy and corrected for rotation. The scale and
 * offsets are computed from viewSize on the first mapping while dirty is true. Both ItemFilter
 * checks map the face and report whether it reaches outside a bounds area.
 */
package app.camera

import android.graphics.Rect
import android.util.Size
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.face.Face as FaceDetectResult

class FaceRectMapper(val mirrored: Boolean, imageProxy: ImageProxy) : ItemFilter {
    var scale = 1f
    var offsetX = 0f
    var offsetY = 0f
    /**
     * This is cleared after the first computation, so later changes to viewSize are ignored until
     * it is set true again.
     */
    var dirty = true
    val imageWidth: Int
    val imageHeight: Int
    /**
     * The same Rect is reused for every result, so a rect returned by mapFaceRect is overwritten
     * by the next call and must be copied if kept.
     */
    val mappedRect = Rect()
    var viewSize: Size = Size(0, 0)
    init {
        val rotation = imageProxy.imageInfo.rotationDegrees
        // Rotation 0 or 180 keeps the buffer's sides, while 90 or 270 swaps them; a 640x480 buffer
        // at 90 degrees gives imageWidth 480 and imageHeight 640.
        val isRotated = rotation == 0 || rotation == 180
        imageWidth = if (isRotated) imageProxy.width else imageProxy.height
        imageHeight = if (isRotated) imageProxy.height else imageProxy.width
    }

    override fun accepts(face: FaceDetectResult): Boolean {
        val mirroredRect = mapFaceRect(face)
        val insideParent = mirroredRect.bottom <= viewSize.height &&
                mirroredRect.top >= 0 &&
                mirroredRect.left >= 0 &&
                mirroredRect.right <= viewSize.width

        // True when the mapped face reaches outside the view
        return !insideParent
    }

    override fun acceptsInBounds(face: FaceDetectResult, rect: Rect): Boolean {
        val mirroredRect = mapFaceRect(face)
        return !(mirroredRect.bottom <= rect.bottom &&
                mirroredRect.top >= rect.top &&
                mirroredRect.left >= rect.left &&
                mirroredRect.right <= rect.right)
    }

    fun mapFaceRect(face: FaceDetectResult): Rect {
        updateMapping()

        val width = face.boundingBox.width()
        val height = face.boundingBox.height()

        // Mirroring flips the mapped center across the view width. With scale 3 and offsetX 180, a
        // center x of 100 maps to 120, or to 1080 - 120 = 960 on a 1080-wide view.
        val centerX = if (mirrored) {
            viewSize.width - (face.boundingBox.centerX() * scale - offsetX)
        } else {
            face.boundingBox.centerX() * scale - offsetX
        }
        val centerY = face.boundingBox.centerY() * scale - offsetY

        val mappedWidth = width * scale
        val mappedHeight = height * scale

        val left = centerX - mappedWidth / 2f
        val top = centerY - mappedHeight / 2f
        val right = centerX + mappedWidth / 2f
        val bottom = centerY + mappedHeight / 2f

        // toInt truncates toward zero, so each edge can shift by less than a pixel.
        mappedRect.set(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())

        return mappedRect
    }

    fun updateMapping() {
        if (!dirty || imageWidth <= 0 || imageHeight <= 0) return

        mappedRect.setEmpty()

        // With viewSize still 0x0 this ratio is NaN and the comparison fails, so scale becomes 0.
        // Because dirty is then cleared, every face maps to an empty rect at the origin.
        val viewAspectRatio = viewSize.width.toFloat() / viewSize.height.toFloat()
        val imageAspectRatio = imageWidth.toFloat() / imageHeight.toFloat()

        offsetX = 0f
        offsetY = 0f

        // The side that needs the larger scale sets it, and the other axis overflows and is
        // cropped evenly. For a view of 1080x1920 (0.5625) and an image of 480x640 (0.75), the
        // else branch gives scale 1920/640 = 3 and offsetX (1920*0.75 - 1080)/2 = 180.
        if (viewAspectRatio > imageAspectRatio) {
            scale = viewSize.width.toFloat() / imageWidth.toFloat()
            offsetY = ((viewSize.width / imageAspectRatio - viewSize.height) / 2)
        } else {
            scale = viewSize.height.toFloat() / imageHeight.toFloat()
            offsetX = ((viewSize.height * imageAspectRatio - viewSize.width) / 2)
        }

        dirty = false
    }
}
