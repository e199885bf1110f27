/*
 * Prepares a face image and an animal image for a landmark-driven morph and then produces the
 * in-between frames. cropFace cuts a square-ish region around a face box, or the centre square
 * when no box is given. buildAnimalPoints scales an animal's stored landmarks to a target size and
 * appends eight border points. findTriangleIndices triangulates a point list and returns, three
 * per triangle, the list indices of each triangle's vertices. morphAnimation uses those indices to
 * pair face and animal points in one order, runs the native morph once per step with a rising
 * blend factor, and emits every frame to a flow collector, from the face to the animal.
 */
package com.dorlevan.cam.fragment.animal

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF

import app.ext.isValid

import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt

import kotlinx.coroutines.flow.FlowCollector

import org.opencv.android.Utils
import org.opencv.core.Mat
import org.opencv.core.MatOfFloat6
import org.opencv.core.Point
import org.opencv.imgproc.Imgproc
import org.opencv.imgproc.Subdiv2D

import org.opencv.core.CvType

class FaceMorphing {
    init {
        // Loads the OpenCV Java bindings and the app's native library by name whenever an instance
        // is created, so morphFace can reach native code; the shared instance below does this
        // once.
        FaceMorphNative.loadLibrary("opencv_java4")
        FaceMorphNative.loadLibrary("native-lib")
    }

    /**
     * Detector built per instance with accurate mode and all landmarks and contours enabled.
     */
    val faceDetector: FaceDetector = FaceDetection.getClient(
        FaceDetectorOptions.Builder()
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
            .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
            .setContourMode(FaceDetectorOptions.CONTOUR_MODE_ALL)
            .build()
    )

    companion object {
        // Same detector options as faceDetector, but the client is only built on first access of
        // value.
        val lazyDetector: Lazy<FaceDetector> = lazy {
            FaceDetection.getClient(
                FaceDetectorOptions.Builder()
                    .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
                    .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
                    .setContourMode(FaceDetectorOptions.CONTOUR_MODE_ALL)
                    .build()
            )
        }


        /** One shared instance (its detector and native morph stay loaded). */
        val instance: FaceMorphing by lazy { FaceMorphing() }
    }

    /**
     * Returns the input unchanged when isValid reports false; a null box means a centre square is
     * cut instead of a face crop.
     */
    fun cropFace(bitmap: Bitmap, c: RectF?): Bitmap {
        if (!bitmap.isValid()) return bitmap
        if (c == null) {
            // Crop a square from center
            if (bitmap.width.toFloat() / bitmap.height == 1f) return bitmap
            // The shorter side sets the square, e.g. 400x300 gives length 300, x = 50, y = 0.
            val length = if (bitmap.width < bitmap.height) bitmap.width else bitmap.height
            val x: Int = (bitmap.width - length) / 2
            val y: Int = (bitmap.height - length) / 2
            return (if (!(bitmap.width == 0 || bitmap.height == 0)) {
                Bitmap.createBitmap(bitmap, x, y, length, length)
            } else null)!!
        }
        val image = Rect(0, 0, bitmap.width, bitmap.height)
        // roundOut rounds outward, so the integer rectangle fully covers the float face box before
        // it is clamped to the image.
        val cropRect = Rect().also { c.roundOut(it) }
        cropRect.toString()
        cropRect.width()
        cropRect.height()
        if (cropRect.left < image.left) cropRect.left = image.left
        if (cropRect.right > image.right) cropRect.right = image.right
        if (cropRect.top < image.top) cropRect.top = image.top
        if (cropRect.bottom > image.bottom) cropRect.bottom = image.bottom
        var cropLength = max(cropRect.height(), cropRect.width())
        val maxLength = max(image.width(), image.height())

        // Grows the box by 1.5, stepping the factor down by 0.1 until it fits the larger image
        // side, e.g. box 100 in a 140-wide image: 150 is too big, 1.4 gives 140, which fits; if
        // nothing fits the box length is kept.
        val factor = 1.5f
        var targetLength = (factor * cropLength.toFloat()).roundToInt()
        var tempFactor = factor
        while (targetLength > maxLength && tempFactor > 1f) {
            tempFactor -= .1f
            targetLength = (tempFactor * cropLength.toFloat()).roundToInt()
        }
        cropLength = if (targetLength > maxLength) cropLength else targetLength
        // Half of the extra length goes on each side; integer division drops a pixel when the
        // extra is odd, e.g. length 140 and width 100 widen each side by 20.
        val w = (cropLength - cropRect.width()) / 2
        val h = (cropLength - cropRect.height()) / 2
        val cropRect2 = Rect(cropRect)
        cropRect2.left = cropRect2.left - w
        cropRect2.right = cropRect2.right + w
        cropRect2.top = cropRect2.top - h
        cropRect2.bottom = cropRect2.bottom + h
        cropRect2.toString()
        cropRect2.width()
        cropRect2.height()
        var fixed = 0
        // Each pass clamps every side to the image; if that leaves the crop more than one pixel
        // shorter or narrower than the face box on an axis, the box's own extent is restored there
        // and fixed marks the result for square padding.
        do {
            val ml: Int = cropRect2.left - image.left
            val mt: Int = cropRect2.top - image.top
            val mr: Int = cropRect2.right - image.right
            val mb: Int = cropRect2.bottom - image.bottom
            cropRect2.set(
                if (ml < 0) image.left else cropRect2.left,
                if (mt < 0) image.top else cropRect2.top,
                if (mr > 0) image.right else cropRect2.right,
                if (mb > 0) image.bottom else cropRect2.bottom
            )
            cropRect2.toString()
            if (cropRect.height() - cropRect2.height() > 1) {
                cropRect2.top = cropRect.top
                cropRect2.bottom = cropRect.bottom
                fixed = 1
            } else {
                fixed = 0
            }
            if (cropRect.width() - cropRect2.width() > 1) {
                cropRect2.left = cropRect.left
                cropRect2.right = cropRect.right
                fixed = 1
            }
        } while (!image.contains(cropRect2))
        // A crop equal to the whole image reuses the input bitmap instead of copying it.
        val res: Bitmap? = if (cropRect2 == image) {
            bitmap
        } else {
            val w = cropRect2.width()
            val h = cropRect2.height()
            if (bitmap.width == 0 || bitmap.height == 0) null
            else Bitmap.createBitmap(
                bitmap,
                cropRect2.left,
                cropRect2.top,
                w,
                h
            )
        }
        if (res != null) {
            // Pads when an axis was restored or the sides differ by more than 5 px, e.g. 200x180
            // becomes a 200x200 transparent square with the crop drawn at (0, 10).
            if (fixed != 0 || abs(res.width - res.height) > 5) {
                cropLength = kotlin.math.max(res.width, res.height)
                // Pad the crop to a square with a transparent background
                return runCatching {
                    Bitmap.createBitmap(
                        cropLength, cropLength,
                        Bitmap.Config.ARGB_8888
                    ).also {
                        val cav = Canvas(it)
                        cav.drawColor(Color.TRANSPARENT)
                        cav.drawBitmap(
                            res,
                            (cropLength - res.width) / 2f,
                            (cropLength - res.height) / 2f, null
                        )
                    }
                }.getOrNull() ?: res
            }
        }
        return res ?: bitmap
    }

    /**
     * Triangulates the points over the width x height rectangle, in which the points are expected
     * to lie.
     */
    fun findTriangleIndices(
        points: ArrayList<Point>,
        width: Int,
        height: Int
    ): ArrayList<Int> {
        val rect = org.opencv.core.Rect(0, 0, width, height)
        val subdiv = Subdiv2D(rect)

        for (p in points)  subdiv.insert(p)

        val triangleListFloat = MatOfFloat6()
        subdiv.getTriangleList(triangleListFloat)
        val triangleListList = ArrayList<Point>()
        val count = triangleListFloat.rows()
        // checkVector(6) gives the number of six-float triangles, or a negative value when the Mat
        // layout does not match.
        val ptNum = triangleListFloat.checkVector(6)
        if (ptNum < 0) {
            throw RuntimeException("Native Mat has unexpected type or size: $triangleListFloat")
        } else {
            val data = FloatArray(ptNum * 6)
            if (ptNum != 0) triangleListFloat.get(0, 0, data)

            val triangleList = data.toList()
            val matchArea = RectF(
                0F,
                0F,
                width.toFloat(),
                height.toFloat()
            )
            for (i in 0 until count) {
                val index = i * 6
                val pt1 = Point(triangleList[index].toDouble(), triangleList[index + 1].toDouble())
                val pt2 =
                    Point(triangleList[index + 2].toDouble(), triangleList[index + 3].toDouble())
                val pt3 =
                    Point(triangleList[index + 4].toDouble(), triangleList[index + 5].toDouble())

                // Triangulation also yields triangles reaching its outer helper vertices far
                // outside the rectangle; only triangles with all three corners inside are kept.
                // RectF.contains excludes the right and bottom edges, so x must be below width and
                // y below height.
                if (matchArea.contains(triangleList[index], triangleList[index + 1]) &&
                    matchArea.contains(
                        triangleList[index + 2],
                        triangleList[index + 3]
                    ) &&
                    matchArea.contains(triangleList[index + 4], triangleList[index + 5])
                ) {
                    triangleListList.addAll(listOf(pt1, pt2, pt3))
                }
            }
            //Matching the triangle points with our points
            val matchedVertexIndices = ArrayList<Int>()
            // Vertices are matched to input points by exact coordinate equality; indexOf returns
            // the first match, so duplicate points all map to the earliest index.
            for (p in triangleListList) {
                if (points.contains(p)) matchedVertexIndices.add(points.indexOf(p))
            }
            return matchedVertexIndices
        }
    }

    /**
     * Forwards to native code, passing Mats by native address; those Mats must not be released
     * before the call returns.
     */
    fun morphFace(
        faceMat: Long,
        facePoints: FloatArray,
        animalMat: Long,
        animalPoints: FloatArray,
        mat: Long,
        alpha: Float
    ) = FaceMorphNative.morphFace(faceMat, facePoints, animalMat, animalPoints, mat, alpha)

    /**
     * Emits steps + 2 frames: index 0 with step 0 is the face, indices 1..steps carry step i, and
     * the last frame has step -1 and is the animal.
     */
    suspend fun morphAnimation(
        steps: Int,
        faceBitmap: Bitmap,
        faceLandmark: ArrayList<Point>,
        animalBitmap: Bitmap,
        animalLandmark: ArrayList<Point>,
        matchedIndices: ArrayList<Int>,
        collect: FlowCollector<FaceMorph>
    ) {

        val faceMat = Mat()
        val animalMat = Mat()

        //Converting the face and the animal bitmaps to the OpenCV matrix objects
        Utils.bitmapToMat(faceBitmap, faceMat)
        Utils.bitmapToMat(animalBitmap, animalMat)

        // Drops the alpha channel so both inputs are three-channel, like the CV_8UC3 destination
        // of each step.
        Imgproc.cvtColor(faceMat, faceMat, Imgproc.COLOR_RGBA2RGB)
        Imgproc.cvtColor(animalMat, animalMat, Imgproc.COLOR_RGBA2RGB)

        //Morphing each source face to each destination face and processing the
        //intermediate result
        var index = 0
        //The zero step is the face itself
        val aBitmap = faceBitmap
        // Writes the converted face back into faceBitmap itself, so the first frame is the
        // caller's bitmap rather than a copy.
        Utils.matToBitmap(faceMat, aBitmap)
        collect.emit(
            FaceMorph(
                aBitmap,
                index, 0
            )
        )
        // Despite the names, the first array holds interleaved face x,y and the second interleaved
        // animal x,y, both ordered by matchedIndices, so each slot pair refers to the same
        // landmark, e.g. index 3 first fills slots 0 and 1.
        val faceLandmarkSortedX = FloatArray(2 * matchedIndices.size)
        val faceLandmarkSortedY = FloatArray(2 * matchedIndices.size)
        for (i in 0 until 2 * matchedIndices.size step 2) {
            faceLandmarkSortedX[i] = faceLandmark[matchedIndices[i / 2]].x.toFloat()
            faceLandmarkSortedX[i + 1] = faceLandmark[matchedIndices[i / 2]].y.toFloat()
            faceLandmarkSortedY[i] = animalLandmark[matchedIndices[i / 2]].x.toFloat()
            faceLandmarkSortedY[i + 1] = animalLandmark[matchedIndices[i / 2]].y.toFloat()
        }

        (1..steps).forEach { i ->

            val dest: Mat = Mat.zeros(faceMat.size(), CvType.CV_8UC3)
            // Blend factor runs from 1/steps up to 1, e.g. steps = 4 gives 0.25, 0.5, 0.75 and
            // 1.0.
            morphFace(
                faceMat.nativeObj,
                faceLandmarkSortedX,
                animalMat.nativeObj,
                faceLandmarkSortedY,
                dest.nativeObj,
                1f / steps * i
            )
            val impBitmap = Bitmap.createBitmap(
                faceBitmap.width,
                faceBitmap.height, Bitmap.Config.ARGB_4444
            )
            Utils.matToBitmap(dest, impBitmap)
            // Frees each step's native buffer once it has been copied into its bitmap.
            dest.release()
            collect.emit(FaceMorph(impBitmap, ++index, i))
        }
        //The last step is the animal
        Utils.matToBitmap(animalMat, animalBitmap)
        // Both source Mats are released only after their last native use.
        faceMat.release()
        animalMat.release()
        collect.emit(FaceMorph(animalBitmap, ++index, -1))
    }

    /**
     * Scales stored animal landmarks by width / faceNew.width and height / faceNew.height, e.g.
     * target 300 over a 200-wide bitmap maps x 40 to 60. The last two stored entries are skipped,
     * and every stored value must be an Int or the cast throws.
     */
    fun buildAnimalPoints(
        animalInfo: AnimalInfo,
        faceNew: Bitmap,
        width: Int,
        height: Int
    ): ArrayList<Point> {
        val res = ArrayList<Point>()
        val scaleW = width * 1f / faceNew.width
        val scaleH = height * 1f / faceNew.height
        val totalSize = animalInfo.totalXs.size - 2
        for (i in 0 until  totalSize) {
            res.add(
                Point(
                    ((animalInfo.totalXs[i] as Int) * scaleW).toDouble(),
                    ((animalInfo.totalYs[i] as Int) * scaleH).toDouble()
                )
            )
        }
        // Border points: corners and edge midpoints
        val x =0.toDouble()
        // Border points use width - 1 and height - 1, so they pass the containment check in
        // findTriangleIndices and the whole frame is triangulated.
        res.add(Point(x, x))
        res.add(Point(width - 1.0, x))
        res.add(Point(x, height - 1.0))
        res.add(Point(width - 1.0, height - 1.0))
        res.add(Point(width / 2.toDouble(), x))
        res.add(Point(x, height / 2.toDouble()))
        res.add(Point(width - 1.0, height / 2.toDouble()))
        res.add(Point(width / 2.toDouble(), height - 1.0))
        return res
    }
}
