/*
 * Gson-mapped content metadata whose JSON keys differ from several property names; for example,
 * downurl fills downloadUrl and images fills image.
 */
package com.dorlevan.cam.shared.data.bean

import com.google.gson.annotations.SerializedName

class ContentInfoDTO : IData {
    @SerializedName("chargetype")
    var chargetype: Int = 0

    @SerializedName("mapid")
    var mapId: Int = 0

    @SerializedName("stype")
    var stype: Int = 0

    @SerializedName("name")
    var name: String = ""

    @SerializedName("downurl")
    var downloadUrl: String = ""

    @SerializedName("preview")
    var preview: String = ""
    @SerializedName("icon")
    var icon: String = ""
    @SerializedName("images")
    var image: String = ""
    @SerializedName("size")
    var size: String = ""
    @SerializedName("videoUrl")
    var videoUrl : String = ""

    /**
     * Only chargetype 1 counts as VIP, so the default 0 and any other value give false.
     */
    val isVip: Boolean
        get() = chargetype == 1
}
