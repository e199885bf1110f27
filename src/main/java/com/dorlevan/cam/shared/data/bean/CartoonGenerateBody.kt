/*
 * Request body pairing an S3 image with cartoon parameters, plus inherited device fields.
 */
package com.dorlevan.cam.shared.data.bean

import com.google.gson.annotations.SerializedName as JsonField

data class CartoonGenerateBody(
    @JsonField("image")
    val image: S3ImageInfo,

    @JsonField("cartoon_param")
    val cartoon_param: CartoonParam,
) : BaseRequestBody()
