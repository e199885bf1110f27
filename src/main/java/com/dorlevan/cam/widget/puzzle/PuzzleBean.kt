/*
 * Describes one puzzle template read from JSON: picture size as strings, foreground and mask
 * paths, hole rectangles encoded as strings and an optional watermark. The derived values below
 * are parsed lazily on first access and kept, so later changes to picW, picH or point are not seen
 * by them.
 */
package com.dorlevan.cam.widget.puzzle

import androidx.annotation.Keep
import app.util.IntPair
import com.google.gson.annotations.SerializedName as JsonField

@Keep
class PuzzleBean : IData
{
    var moduleId: String? = ""
    var name: String = ""

    @JsonField("pic_w")
    var picW: String? = "0" //照片宽

    @JsonField("pic_h")
    var picH: String? = "0" //照片高

    @JsonField("fg")
    var fg: String? = ""  //前景

    @JsonField("mask")
    var mask: String? = ""

    @JsonField("point")
    var point: List<String?>? = null

    @JsonField("watermark")
    var waterMark: WaterMark? = null //水印框

    var isAsset: Boolean = false

    var mapId: Int = 0

    // The shallow copy shares the lazy delegates, which read the original's picW, picH and point,
    // not the clone's.
    public override fun clone(): Any
    {
        return super.clone()
    }

    // A missing or non-numeric width gives 0, e.g. "abc" gives 0.
    private val picWidthDelegate = lazy { picW?.toIntOrNull() ?: 0 }
    val picWidth : Int get() = picWidthDelegate.value

    private val picHeightDelegate = lazy { picH?.toIntOrNull() ?: 0 }
    val picHeight : Int get() = picHeightDelegate.value

    // Counts every point entry, including ones cavePoint drops, so it can exceed cavePoint's size.
    private val caveSizeDelegate = lazy { point?.size ?: 0 }
    val caveSize : Int get() = caveSizeDelegate.value

    // each point entry is split on '_' into left, top, width and height
    private val cavePointDelegate = lazy {
        point.orEmpty().mapNotNull { value ->
            val parts = value?.split("_")?.mapNotNull { it.toIntOrNull() }
            // "10_20_300_400" gives left 10, top 20, width 300, height 400; non-integer parts are
            // skipped first, so "10_x_20_30_40" gives 10, 20, 30, 40, and entries left with fewer
            // than four numbers are dropped.
            if (parts == null || parts.size < 4) null
            else CavePoint().apply {
                left = parts[0].toFloat()
                top = parts[1].toFloat()
                width = parts[2].toFloat()
                height = parts[3].toFloat()
            }
        }
    }
    val cavePoint : List<CavePoint> get() = cavePointDelegate.value

    fun toImageSize(): IntPair
    {
        return IntPair(picWidth, picHeight)
    }
}
