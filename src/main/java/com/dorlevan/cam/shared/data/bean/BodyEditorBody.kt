/*
 * Request body for a body-editing call; it does not extend BaseRequestBody, so it sends no device
 * fields.
 */
package com.dorlevan.cam.shared.data.bean

import com.google.gson.annotations.SerializedName as JsonField

class BodyEditorBody(
    @JsonField("async")
    val async: Int = 0,
    @JsonField("image_url")
    val imageUrl: String,
    @JsonField("style")
    val style: Int? = 7602,
    @JsonField("seed")
    val seed: Long? = null,
)
