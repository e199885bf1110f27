/*
 * Wraps the JSON array under "csl" as a list of CSLData; reading it before Gson fills it throws.
 */
package com.dorlevan.cam.fragment.constellation

import com.dorlevan.cam.shared.data.bean.IData
import com.google.gson.annotations.SerializedName as JsonField

class CSLDataS : IData {
    @JsonField("csl")
    lateinit var list: List<CSLData>
        private set
}
