/*
 * Request body that Gson serializes like FaceSwapBody but under the key image_code; async defaults
 * to 0, and face_id_list defaults to null, which Gson omits by default.
 */
package com.dorlevan.cam.shared.data.bean

import com.google.gson.annotations.SerializedName as JsonField

class FaceSwapImageBody constructor(
    @JsonField("async")
    val async: Int = 0,

    @JsonField("image_code")
    val image_code: String,

    @JsonField("img_url_list")
    val img_url_list: List<String>,

    @JsonField("face_id_list")
    val face_id_list: IntArray? = null
) : BaseRequestBody() {

}
