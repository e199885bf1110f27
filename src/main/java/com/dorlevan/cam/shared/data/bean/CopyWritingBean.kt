package com.dorlevan.cam.shared.data.bean

import fb.b_2

/**
 * subTitle stays null unless set, so callers must handle null.
 */
class CopyWritingBean : IData {
    @b_2("subTitle")
    var subTitle: String? = null
}
