/*
 * Request body that carries an image URL with age entries; requestAge is transient, so it stays
 * local and is never serialized.
 */
package com.dorlevan.cam.shared.data.bean

import com.google.gson.annotations.SerializedName

data class FaceAgingBody(
    @SerializedName("url") val url: String,
    @SerializedName("save_result") val save_result: Boolean = false,//default false
    @SerializedName("age_info") val age_info: List<AgeInfo>,
    @SerializedName("acceleration") val acceleration: Int = 0, //default 0
    @Transient var requestAge: Int = 0//default 0
) : BaseRequestBody()
