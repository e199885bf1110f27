/*
 * Gson record pairing a face_rect with an age; absent fields stay null and 0.
 */
package com.dorlevan.cam.shared.data.bean

import com.google.gson.annotations.SerializedName as JsonField

data class AgeInfo(
    @JsonField("face_rect") var rect: FaceRectangle? = null,
    @JsonField("age") var age: Int = 0
) : IData
