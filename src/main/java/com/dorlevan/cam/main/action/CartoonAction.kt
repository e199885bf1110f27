package com.dorlevan.cam.main.action

import com.dorlevan.cam.shared.data.bean.CartoonTemplateDTO

class CartoonAction : BaseAction(ActionType.ACTION_CARTOON_MODULE) {
    /** The server template; its template_id is sent with the cartoon request. */
    var template: CartoonTemplateDTO? = null

    override var preview: Any?
        get() = template?.template_image_url ?: super.preview
        set(value) {
            super.preview = value
        }
}
