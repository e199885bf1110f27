package animal

import android.graphics.PointF
import com.dorlevan.cam.fragment.animal.AnimalInfo

class AnimalRegistry {

    val animals = ArrayList<AnimalInfo>()

    var loaded = false

    /** Alternates between the face-shape and the eye-shape match on successive matches. */
    var alternate = false

    /** The animal last matched to a face. */
    var selected: AnimalInfo? = null

    fun findAnimal(name: String?): AnimalInfo? = animals.firstOrNull { name == it.name }

    companion object {
        /**
         * Created on first access to instance; SYNCHRONIZED makes concurrent first calls share a
         * single registry.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AnimalRegistry() }
        val instance : AnimalRegistry by instanceLazy

        // Returns the leftmost, topmost, rightmost and bottommost points, in that order.
        fun boundingCorners(corners: List<PointF>): List<PointF> {
            // An empty list throws IndexOutOfBoundsException here. Strict comparisons keep the
            // earliest point on ties, and one point may fill several slots.
            var topLeft: PointF = corners[0]
            var topRight: PointF = corners[0]
            var bottomLeft: PointF = corners[0]
            var bottomMiddle: PointF = corners[0]
            corners.forEach {
                if (it.x < topLeft.x) {
                    topLeft = it
                }
                if (it.x > topRight.x) {
                    topRight = it
                }
                if (it.y < bottomLeft.y) {
                    bottomLeft = it
                }
                if (it.y > bottomMiddle.y) {
                    bottomMiddle = it
                }
            }
            return arrayOf(topLeft, bottomLeft, topRight, bottomMiddle).toList()
        }
    }
}
