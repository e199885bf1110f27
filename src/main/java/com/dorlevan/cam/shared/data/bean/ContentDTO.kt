package com.dorlevan.cam.shared.data.bean

import fb.b_2

/**
 * local defaults to false and otherMsg to an empty string.
 */
class ContentDTO  : IData {
    @b_2("contentInfo")
    var contentInfoDTO: ContentInfoDTO? = null

    @b_2("copywriting")
    var copywriting: CopyWritingBean? = null

    @b_2("local")
    var local: Boolean = false
    @b_2("otherMsg")
    var otherMsg: String? = ""
}
