/*
 * Segmentation response that reads its three maps as flat top-level JSON fields instead of a
 * nested result object.
 */
package com.dorlevan.cam.shared.data.bean

import com.google.gson.annotations.SerializedName as JsonField

class BodySegBean : CommonResponse<BodySeg>() {

    @JsonField("label_map")
    val label_map:String = ""

    @JsonField("score_map")
    val score_map:String = ""

    @JsonField("foreground")
    val foreground:String = ""

    /**
     * Builds a new BodySeg on each read, with empty strings for absent fields.
     */
    override val result: BodySeg
        get() = BodySeg(
            labelMap = label_map,
            scoreMap = score_map,
            foreground = foreground
        )
}
