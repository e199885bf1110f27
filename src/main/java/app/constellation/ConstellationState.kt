package app.constellation

import android.graphics.Bitmap

/**
 * The two picked faces and the two picked signs of the constellation screen.
 */
class ConstellationState(
    var bitmap1: Bitmap? = null,
    var bitmap2: Bitmap? = null,
    var text1: String? = null,
    var text2: String? = null,
) {
    /**
     * Copy of other, so one field can change without touching the state already emitted.
     */
    constructor(other: ConstellationState) : this(other.bitmap1, other.bitmap2, other.text1, other.text2)

    /**
     * Both faces and both signs are chosen, so the result can be asked for.
     */
    fun isReady(): Boolean = bitmap1 != null && bitmap2 != null && !text1.isNullOrEmpty() && !text2.isNullOrEmpty()
}
