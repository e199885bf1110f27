/*
 * Gson-mapped content entry that pairs content info and copywriting text with a local flag and a
 * free-form extra message.
 */
package com.dorlevan.cam.shared.data.bean

import com.google.gson.annotations.SerializedName

class ContentDTO  : IData {
    @SerializedName("contentInfo")
    var contentInfoDTO: ContentInfoDTO? = null

    @SerializedName("copywriting")
    var copywriting: CopyWritingBean? = null

    @SerializedName("local")
    var local: Boolean = false
    @SerializedName("otherMsg")
    var otherMsg: String? = ""
}
