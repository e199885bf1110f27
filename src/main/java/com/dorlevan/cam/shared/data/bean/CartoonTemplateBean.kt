/*
 * Response bean holding the template list, which Gson writes by reflection while Kotlin callers
 * can only read it.
 */
package com.dorlevan.cam.shared.data.bean

import com.google.gson.annotations.SerializedName

class CartoonTemplateBean : BaseResponseBean() {
    @SerializedName("cartoon_templates")
    var cartoon_templates: List<CartoonTemplateDTO>? = null
        private set
}
