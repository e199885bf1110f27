/*
 * Response bean adding a nullable result_url and a request_id that stays empty when the key is
 * absent.
 */
package com.dorlevan.cam.shared.data.bean

import com.google.gson.annotations.SerializedName as JsonField

class FaceSwapDTO : BaseResponseBean() {
    @JsonField("result_url")
    var result_url: String? = null

    @JsonField("request_id")
    var request_id: String = ""
}
