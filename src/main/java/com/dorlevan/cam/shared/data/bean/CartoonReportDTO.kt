/*
 * Immutable Gson-mapped record of three required strings: a report id and two image URLs.
 */
package com.dorlevan.cam.shared.data.bean

import com.google.gson.annotations.SerializedName

data class CartoonReportDTO(
    @SerializedName("report_id") val report_id: String,
    @SerializedName("author_image_url") val author_image_url: String,
    @SerializedName("cartoon_image_url") val cartoon_image_url: String,
) : IData
