/*
 * Turns a detected face and an animal mask into morph frames written to a flow collector. It
 * gathers face contour points, adds eight bitmap border points and rejects the face if any point
 * lies outside the bitmap. It then triangulates the points, scales the animal face image to the
 * bitmap size and hands everything to morphAnimation, which emits to dest.
 */
package animal

import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.RectF
import com.dorlevan.cam.CamApplication
import com.dorlevan.cam.fragment.animal.FaceMorphing
import kotlinx.coroutines.flow.FlowCollector
import com.dorlevan.cam.fragment.animal.FaceMorph
import org.opencv.core.Point

class FaceMorphTask(
    private val morphing: FaceMorphing,
    private val input: AnimalInput,
    private val bitmap: Bitmap
)  {

     suspend fun invokeSuspend(dest :FlowCollector<FaceMorph>) {
        val face = input.visionFace
        val animalInfo = input.animalInfo
        val originBitmap = bitmap

        val vy: MutableList<PointF> = ArrayList<PointF>()
        val vm = ArrayList<Point>()
            run {
                // contour types whose points drive the morph
                face.getContour(1)?.points?.let { vy.addAll(it) }
                face.getContour(6)?.points?.let { vy.addAll(it) }
                face.getContour(7)?.points?.let { vy.addAll(it) }
                face.getContour(9)?.points?.let { vy.addAll(it) }
                face.getContour(10)?.points?.let { vy.addAll(it) }
                face.getContour(12)?.points?.let { vy.addAll(it) }
                face.getContour(13)?.points?.let { vy.addAll(it) }
                for (vPoint in vy) {
                    vm.add(Point(vPoint.x.toDouble(), vPoint.y.toDouble()))
                }

                // Four corners, then four edge midpoints. For 640x480 they are (0,0), (639,0),
                // (0,479), (639,479), (320,0), (0,240), (639,240) and (320,479), all inside the
                // bitmap, so the triangulation covers the whole image.
                vm.add(Point(0.0,0.0))
                vm.add(Point((originBitmap.width-1).toDouble(),0.0))
                vm.add(Point(0.0,(originBitmap.height-1).toDouble()))
                vm.add(Point((originBitmap.width-1).toDouble(),(originBitmap.height-1).toDouble()))


                vm.add(Point(originBitmap.width.toDouble()/2,0.0))//center_up
                vm.add(Point(0.0,originBitmap.height.toDouble()/2))//center_left
                vm.add(Point((originBitmap.width-1).toDouble(),originBitmap.height.toDouble()/2))//center_right
                vm.add(Point(originBitmap.width.toDouble()/2,(originBitmap.height-1).toDouble()))//center_down




                val rect = RectF(
                    0f,
                    0f,
                    originBitmap.width.toFloat(),
                    originBitmap.height.toFloat()
                )
                // RectF.contains excludes the right and bottom edges, so with width 640 a contour
                // point at x = 640 fails and the face is rejected.
                val contains = vm.all { point ->
                    rect.contains(point.x.toFloat(), point.y.toFloat())
                }
                if (!contains) {
                    throw IllegalStateException("invalid face")
                }

        }
        try {


            // The triangle indices refer to positions in vm, so the same list in the same order
            // must go to morphAnimation.
            val bM = morphing.findTriangleIndices(vm, originBitmap.width, originBitmap.height)
            val faceBitmap = animalInfo!!.loadFace(CamApplication.getInstance())
            val mMaskBitmap = Bitmap.createScaledBitmap(  faceBitmap, originBitmap.width, originBitmap.height, false)
            val originMaskPoints = morphing.buildAnimalPoints(animalInfo, faceBitmap!!, originBitmap.width, originBitmap.height)
            // createScaledBitmap can return the source when the size already matches; recycling it
            // then would free the mask still in use.
            if (mMaskBitmap != faceBitmap) {
                faceBitmap.recycle()
            }

            morphing.morphAnimation(25, originBitmap, vm, mMaskBitmap, originMaskPoints, bM,dest)
        } catch (e: Exception) {
            e.printStackTrace()
            // Rethrown after logging, so the caller still sees the failure.
            throw e
        }
    }
}
