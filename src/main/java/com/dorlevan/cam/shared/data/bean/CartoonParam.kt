package com.dorlevan.cam.shared.data.bean

import fb.b_2

/**
 * Only template_id is required; gender, ethnicity and child_flag fall back to defaults.
 */
data class CartoonParam(
    @b_2("template_id") val template_id: Int,
    @b_2("gender") val gender: String = getFemale(),
    @b_2("ethnicity") val ethnicity: Int = 1,
    @b_2("child_flag") val child_flag: Int = 0
) : IData
