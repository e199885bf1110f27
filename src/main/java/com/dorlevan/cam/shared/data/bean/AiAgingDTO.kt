/*
 * Aging response payload read by Gson; both request_id and result_url are nullable.
 */
package com.dorlevan.cam.shared.data.bean

import com.google.gson.annotations.SerializedName as JsonField

data class AiAgingDTO(
    @JsonField("request_id") var request_id: String? = "",
    @JsonField("result_url") var result_url: String? = null,
): IData
