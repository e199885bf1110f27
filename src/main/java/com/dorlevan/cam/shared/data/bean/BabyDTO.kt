/*
 * Response data carrying one baby image URL, empty by default.
 */
package com.dorlevan.cam.shared.data.bean

import com.google.gson.annotations.SerializedName as JsonField

class BabyDTO(
    @JsonField("baby_image_url")
    val babyImageUrl:String = "",
): IData
