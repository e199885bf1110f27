/*
 * Maps one JSON pairing onto two sign strings, a float score and a description, with private
 * setters so only Gson's reflection fills them.
 */
package com.dorlevan.cam.fragment.constellation

import com.dorlevan.cam.shared.data.bean.IData
import com.google.gson.annotations.SerializedName as JsonField

class CSLData : IData {
    @JsonField("csl_1")
    lateinit var csl1: String
        private set

    @JsonField("csl_2")
    lateinit var csl2: String
        private set

    /**
     * Unlike the lateinit strings, a missing csl_score key leaves 0.0 instead of throwing on first
     * read.
     */
    @JsonField("csl_score")
    var score: Float = 0.0f
        private set

    @JsonField("csl_desc")
    lateinit var desc: String
        private set
}
