package com.dorlevan.cam.shared.data.bean

import fb.b_2

/**
 * module_id is the only field added to what BaseRequestBody carries.
 */
data class CartoonTemplateBody(
    @b_2("module_id") val module_id: Int
) : BaseRequestBody()
