/*
 * Request body that sends a single module_id field on top of the shared request base.
 */
package com.dorlevan.cam.shared.data.bean

import com.google.gson.annotations.SerializedName

data class CartoonTemplateBody(
    @SerializedName("module_id") val module_id: Int
) : BaseRequestBody()
