package com.dorlevan.cam.shared.data.bean

import fb.b_2

class CartoonTemplateBean : BaseResponseBean() {
    /**
     * Null by default; the private setter blocks assignment from outside this class.
     */
    @b_2("cartoon_templates")
    var cartoon_templates: List<CartoonTemplateDTO>? = null
        private set
}
