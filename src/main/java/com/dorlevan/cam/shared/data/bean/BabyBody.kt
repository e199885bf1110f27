/*
 * Request body for Gson holding a gender, an ethnicity number and each parent's S3 image with its
 * face rectangle; BaseRequestBody adds the device fields.
 */
package com.dorlevan.cam.shared.data.bean

import com.google.gson.annotations.SerializedName as JsonField

data class BabyBody(
    @JsonField("gender")
    val gender: String,

    @JsonField("ethnicity")
    val ethnicity: Int,

    @JsonField("father_img")
    val father_img: S3ImageInfo,

    @JsonField("mother_img")
    val mother_img: S3ImageInfo,

    @JsonField("mother_face_rectangle")
    val mother_face_rectangle:FaceRectangle,

    @JsonField("father_face_rectangle")
    val father_face_rectangle:FaceRectangle,
) : BaseRequestBody()
