/*
 * Holds an optional subtitle string read from the subTitle JSON key.
 */
package com.dorlevan.cam.shared.data.bean

import com.google.gson.annotations.SerializedName

class CopyWritingBean : IData {
    @SerializedName("subTitle")
    var subTitle: String? = null
}
