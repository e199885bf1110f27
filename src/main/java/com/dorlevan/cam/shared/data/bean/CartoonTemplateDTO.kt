/*
 * Gson-mapped template record in which only template_id is required and every other field is
 * nullable.
 */
package com.dorlevan.cam.shared.data.bean

import com.google.gson.annotations.SerializedName

/**
 * is_free is a string flag that defaults to "0" but is nullable, so compare it against strings
 * with a null-safe check.
 */
data class CartoonTemplateDTO(
    @SerializedName("template_id") val template_id: String,
    @SerializedName("template_name") val template_name: String? = null,
    @SerializedName("template_image_url") val template_image_url: String? = null,
    @SerializedName("result_image_url") val result_image_url: String? = null,
    @SerializedName("is_free") val is_free: String? = "0",
) : IData
