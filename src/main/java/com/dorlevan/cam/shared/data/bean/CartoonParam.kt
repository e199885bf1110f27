/*
 * Holds the JSON fields of a cartoon request, where only template_id is required and the other
 * three have defaults.
 */
package com.dorlevan.cam.shared.data.bean

import com.google.gson.annotations.SerializedName

data class CartoonParam(
    @SerializedName("template_id") val template_id: Int,
    @SerializedName("gender") val gender: String = female,
    @SerializedName("ethnicity") val ethnicity: Int = 1,
    @SerializedName("child_flag") val child_flag: Int = 0
) : IData
