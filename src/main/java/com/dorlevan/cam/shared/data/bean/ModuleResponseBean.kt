/*
 * Response whose status is read from a nested errorResult rather than from top-level fields, and
 * whose data maps keys to ModuleDTO trees.
 */
package com.dorlevan.cam.shared.data.bean

import com.google.gson.annotations.SerializedName as JsonField

class ModuleResponseBean : BaseResponseBean() {
    @JsonField("errorResult")
    var errorResult: ErrorResult? = null

    @JsonField("data")
    var data: Map<String, ModuleDTO>? = null

    override fun isSuccess(): Boolean {
        // A null errorResult or null code gives false, because a null receiver's equals returns
        // false.
        return errorResult?.error_code.equals("SUCCESS")
    }

    override fun getCode(): String {
        // A missing code is looked up as an empty string.
        return StatusCode.findStatusDescribe(errorResult?.error_code ?: "")
    }

    override fun getMessage(): String {
        return errorResult?.error_message ?: ""
    }
}
