/*
 * Pairs a drawable with whether it came from memory, and compares results by value on both fields.
 */
package app.imageloader

import android.graphics.drawable.Drawable

class DrawableResult(
    val drawable: Drawable,
    val fromMemory: Boolean,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is DrawableResult && drawable == other.drawable && fromMemory == other.fromMemory
    }

    /**
     * Combines both field hashes so that equal results hash equally.
     */
    override fun hashCode(): Int {
        return drawable.hashCode() * 31 + fromMemory.hashCode()
    }
}
