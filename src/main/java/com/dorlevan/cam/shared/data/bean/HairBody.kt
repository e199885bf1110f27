package com.dorlevan.cam.shared.data.bean

import com.google.gson.annotations.SerializedName as JsonField

/**
 * 换发型请求数据结构
 */
class HairBody(
    @JsonField("async")
    val async: Int = 0,
    @JsonField("image_url")
    val imageUrl: String,
    @JsonField("customised_id")
    val customisedId: String? = null,
    @JsonField("mask_url")
    val maskUrl: String? = null,
    @JsonField("prompt")
    val prompt: String? = null,
    @JsonField("hair_style")
    val hairStyle: Int,
    @JsonField("cloth_style")
    val clothStyle: Int?= null,
    @JsonField("auto_mask_type")
    val autoMaskType: String? = null,
    @JsonField("face_id")
    val faceId: Int? = null,
) {
}
