/*
 * Result payload pairing a request ID with a result URL.
 */
package com.dorlevan.cam.shared.data.bean

import com.google.gson.annotations.SerializedName as JsonField

data class BodyEditorDTO(
    @JsonField("request_id")
    val requestId:String ,
    @JsonField("result_url")
    val resultUrl:String
)
