package app.ext

import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import android.util.Size
import app.util.IntPair
import java.io.File

/**
 * True for a bitmap that can still be drawn: not null, not recycled and not empty.
 */
fun Bitmap?.isValid(): Boolean = this != null && !isRecycled && width > 0 && height > 0

/**
 * The file name at the end of a path.
 */
fun String.pathName(): String = File(this).name

/**
 * Width and height of the rect, as a decode target size.
 */
fun Rect.toImageSize(): IntPair = IntPair(width(), height())

fun Rect.toSize(): Size = Size(width(), height())

/**
 * The four corners clockwise from top-left.
 */
fun Rect.toCornerPoints(): Array<Point> =
    arrayOf(Point(left, top), Point(right, top), Point(right, bottom), Point(left, bottom))
