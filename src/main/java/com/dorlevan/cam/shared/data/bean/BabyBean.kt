/*
 * Response whose payload is a BabyDTO under baby_report; toString shows only its image URL.
 */
package com.dorlevan.cam.shared.data.bean

import com.google.gson.annotations.SerializedName as JsonField

class BabyBean : BaseResponseBean() {
    @JsonField("baby_report")
    var baby_report: BabyDTO? = null
    override fun toString(): String {
        return "baby_url = ${baby_report?.babyImageUrl}"
    }
}
