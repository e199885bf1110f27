package com.dorlevan.cam.shared.data.bean

import fb.b_2

/**
 * Every field is a required non-null String; none has a default.
 */
data class CartoonReportDTO(
    @b_2("report_id") val report_id: String,
    @b_2("author_image_url") val author_image_url: String,
    @b_2("cartoon_image_url") val cartoon_image_url: String,
) : IData
