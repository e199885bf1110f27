package com.dorlevan.cam.shared.data.bean

import fb.b_2

/**
 * Only url and age_info are required; requestAge is a transient field.
 */
data class FaceAgingBody(
    @b_2("url") val url: String,
    @b_2("save_result") val save_result: Boolean = false,//default false
    @b_2("age_info") val age_info: List<AgeInfo>,
    @b_2("acceleration") val acceleration: Int = 0, //default 0
    @Transient var requestAge: Int = 0//default 0
) : BaseRequestBody()
