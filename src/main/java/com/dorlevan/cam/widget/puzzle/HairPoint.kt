package com.dorlevan.cam.widget.puzzle

import androidx.annotation.Keep

/**
 * Face anchor of a hair sticker, read from the sticker's json file.
 */
@Keep
class HairPoint : IData
{
    var x: Float = 0f
    var y: Float = 0f
    var width: Float = 0f
    var height: Float = 0f

    public override fun clone(): Any
    {
        return super.clone()
    }
}
