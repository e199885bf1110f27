/*
 * Response bean with a nullable cartoon report.
 */
package com.dorlevan.cam.shared.data.bean

import com.google.gson.annotations.SerializedName as JsonField

class CartoonGenerateBean : BaseResponseBean(){
    @JsonField("cartoon_report")
    var cartoon_report: CartoonReportDTO? = null

    /**
     * Prints only the report, not the status or cache fields.
     */
    override fun toString(): String {
        return "CartoonGenerateBean(cartoon_report=$cartoon_report)"
    }


}
