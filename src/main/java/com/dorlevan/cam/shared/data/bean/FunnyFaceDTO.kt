/*
 * Response payload with request_id and result_url; because every constructor parameter has a
 * default, Kotlin emits a no-arg constructor for Gson.
 */
package com.dorlevan.cam.shared.data.bean

import com.google.gson.annotations.SerializedName as JsonField

class FunnyFaceDTO(
    @JsonField("request_id")
    var request_id: String = "",

    @JsonField("result_url")
    var result_url: String? = null
) : BaseResponseBean()
