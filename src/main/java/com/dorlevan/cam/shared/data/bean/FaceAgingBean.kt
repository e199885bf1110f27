/*
 * Response whose result comes from the top-level image field instead of the inherited data field.
 */
package com.dorlevan.cam.shared.data.bean

import com.google.gson.annotations.SerializedName

class FaceAgingBean : CommonResponse<String>() {
    @SerializedName("image")
    var image: String = ""
    override val result: String
        get() = image
}
