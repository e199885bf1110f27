package com.dorlevan.cam.shared.data.bean

import fb.b_2

class ContentInfoDTO : IData {
    @b_2("chargetype")
    var chargetype: Int = 0

    @b_2("mapid")
    var mapId: Int = 0

    @b_2("stype")
    var stype: Int = 0

    @b_2("name")
    var name: String = ""

    @b_2("downurl")
    var downloadUrl: String = ""

    @b_2("preview")
    var preview: String = ""
    @b_2("icon")
    var icon: String = ""
    @b_2("images")
    var image: String = ""
    @b_2("size")
    var size: String = ""
    @b_2("videoUrl")
    var videoUrl : String = ""

    /**
     * Only chargetype 1 counts as VIP; any other value, including the default 0, does not.
     */
    val isVip: Boolean
        get() = chargetype == 1
}
