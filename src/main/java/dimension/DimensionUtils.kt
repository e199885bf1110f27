package dimension

import androidx.camera.camera2.internal.x_2
import coil.size.Dimension
import coil.size.pxOrElse

object DimensionUtils {
    /**
     * The side in pixels. A side left undefined is Int.MIN_VALUE under scale code 1 (fill) and
     * Int.MAX_VALUE under any other (fit), as Coil's decoder takes it.
     */
    fun toPx(dimension: Dimension, scale: Int): Int = dimension.pxOrElse {
        if (x_2.d(scale) == 0) Int.MIN_VALUE else Int.MAX_VALUE
    }
}
