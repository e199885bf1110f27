/*
 * Watermark box of a puzzle template, parsed from JSON as pic and rect strings; clone is shallow.
 */
package com.dorlevan.cam.widget.puzzle

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonField

/**
 * 水印模板
 */
@Keep
class WaterMark : IData
{
    @JsonField("pic") var pic: String? = ""

    @JsonField("rect") var rect: String? = ""

    public override fun clone(): Any
    {
        return super.clone()
    }
}
