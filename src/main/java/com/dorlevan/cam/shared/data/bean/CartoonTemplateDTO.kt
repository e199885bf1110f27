package com.dorlevan.cam.shared.data.bean

import fb.b_2

/**
 * template_id is a String here but an Int in CartoonParam; is_free defaults to "0".
 */
data class CartoonTemplateDTO(
    @b_2("template_id") val template_id: String,
    @b_2("template_name") val template_name: String? = null,
    @b_2("template_image_url") val template_image_url: String? = null,
    @b_2("result_image_url") val result_image_url: String? = null,
    @b_2("is_free") val is_free: String? = "0",
) : IData
