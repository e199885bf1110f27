package com.dorlevan.cam.shared.data.bean

import com.google.gson.annotations.SerializedName as JsonField

/**
 * seed is read here as a String, while AlleDorBody sends it as a Long.
 */
class AlleDorDTO : BaseResponseBean() {
    @JsonField("result_url")
    var result_url: String? = null

    @JsonField("seed")
    var seed: String? = null

    @JsonField("request_id")
    var request_id: String = ""
}
