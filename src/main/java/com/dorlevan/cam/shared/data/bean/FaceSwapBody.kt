/*
 * Request body that Gson serializes through its SerializedName keys; the image_code property is
 * written under the JSON key video_code.
 */
package com.dorlevan.cam.shared.data.bean

import com.google.gson.annotations.SerializedName as JsonField

class FaceSwapBody constructor(
    @JsonField("async")
    val async: Int = 0,

    @JsonField("video_code")
    val image_code: String,

    @JsonField("img_url_list")
    val img_url_list: List<String>,

    @JsonField("face_id_list")
    val face_id_list: IntArray? = null
) : BaseRequestBody() {

}
