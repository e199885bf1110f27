/*
 * Immutable payload wrapped by HairRespondBean's common response, holding the request id and
 * result URL.
 */
package com.dorlevan.cam.shared.data.bean

import com.google.gson.annotations.SerializedName as JsonField

data class HairDTO(
    @JsonField("request_id")
    val requestId: String,
    @JsonField("result_url")
    val resultUrl: String,
)
