/*
 * Request body in which only img_url is required; the other fields default to async 0, version 3,
 * style 10021 and output_media_type 2.
 */
package com.dorlevan.cam.shared.data.bean

import com.google.gson.annotations.SerializedName as JsonField

class FunnyFaceBody constructor(
    @JsonField("img_url")
    var img_url: String,

    @JsonField("async")
    var async: Int = 0,

    @JsonField("version")
    var version: Int = 3,

    @JsonField("style")
    var style: Int = 10021,

    @JsonField("output_media_type")
    var output_media_type: Int = 2,
) : BaseRequestBody() {

}
