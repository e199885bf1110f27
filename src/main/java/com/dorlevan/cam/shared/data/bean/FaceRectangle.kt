package com.dorlevan.cam.shared.data.bean

import com.google.gson.annotations.SerializedName as JsonField

/**
 * A face's box in image pixels: top-left corner, width and height.
 */
data class FaceRectangle(
    @JsonField("left") val left: Int = 0,
    @JsonField("top") val top: Int = 0,
    @JsonField("width") val width: Int = 0,
    @JsonField("height") val height: Int = 0,
) : IData
