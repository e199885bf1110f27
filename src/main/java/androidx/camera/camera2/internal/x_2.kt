/*
 * Stateless helpers: c and e map codes 1 to 8 to camera state names, but for any other code c
 * throws NullPointerException where e returns the string "null". a and d also throw on zero. f
 * copies a prefix of the table a, and b gives the Coil ImageLoader of the view's context.
 */
package androidx.camera.camera2.internal

import androidx.appcompat.widget.AppCompatImageView
import coil.ImageLoader
import coil.imageLoader

object x_2 {
    @JvmField
    val a = intArrayOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12)

    @JvmStatic
    fun a(value: Int, other: Int): Boolean {
        if (value == 0) {
            throw NullPointerException()
        }
        return value == other
    }

    @JvmStatic
    fun b(context: AppCompatImageView, expression: String): ImageLoader {
        return context.getContext().imageLoader
    }

    @JvmStatic
    fun c(code: Int): String {
        if (code == 1) return "INITIALIZED"
        if (code == 2) return "PENDING_OPEN"
        if (code == 3) return "OPENING"
        if (code == 4) return "OPENED"
        if (code == 5) return "CLOSING"
        if (code == 6) return "REOPENING"
        if (code == 7) return "RELEASING"
        if (code == 8) return "RELEASED"
        throw NullPointerException()
    }

    @JvmStatic
    fun d(v: Int): Int {
        if (v == 0) throw NullPointerException()
        // Turns a 1-based code into a 0-based index, for example 4 becomes 3.
        return v - 1
    }

    @JvmStatic
    fun e(code: Int): String {
        if (code == 1) return "INITIALIZED"
        if (code == 2) return "PENDING_OPEN"
        if (code == 3) return "OPENING"
        if (code == 4) return "OPENED"
        if (code == 5) return "CLOSING"
        if (code == 6) return "REOPENING"
        if (code == 7) return "RELEASING"
        if (code == 8) return "RELEASED"
        return "null"
    }

    @JvmStatic
    fun f(size: Int): IntArray {
        // A size above 12 makes arraycopy throw IndexOutOfBoundsException, and a negative size
        // throws here.
        val copy = IntArray(size)
        System.arraycopy(a, 0, copy, 0, size)
        return copy
    }
}
