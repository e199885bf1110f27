package com.dorlevan.cam.shared.data.bean

import com.google.gson.annotations.SerializedName as JsonField

/**
 * {
 *   "url": "string",
 *   "save_result": true,
 *   "only_score_map": true
 * }
 */
data class BodySegBody(
    @JsonField("url") val url:String,
    @JsonField("save_result") val save_result: Boolean  = false,
    @JsonField("only_score_map") val only_score_map: Boolean  = false
): BaseRequestBody()
