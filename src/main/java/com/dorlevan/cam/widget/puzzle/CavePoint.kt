package com.dorlevan.cam.widget.puzzle

import androidx.annotation.Keep

/**
 * A rectangle of a puzzle or a sticker: the cave an image fills, or the face area a hair sticker
 * is fitted to.
 */
@Keep
class CavePoint : IData
{
    var left: Float = 0f
    var top: Float = 0f
    var width: Float = 0f
    var height: Float = 0f

    public override fun clone(): Any
    {
        return super.clone()
    }
}
