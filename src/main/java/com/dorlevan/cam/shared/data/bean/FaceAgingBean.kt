package com.dorlevan.cam.shared.data.bean

import fb.b_2

class FaceAgingBean : CommonResponse<String>() {
    @b_2("image")
    var image: String = ""
    /**
     * The result comes from image, not from the inherited data field.
     */
    override fun getResult(): String = image
}
