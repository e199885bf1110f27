/*
 * Uploaded image record holding the storage key, etag, pixel size and URL; clound_tag defaults to
 * 2, which equals CLOUD_TAG_ALIYUN.
 */
package com.dorlevan.cam.shared.data.bean

import com.google.gson.annotations.SerializedName as JsonField

data class S3ImageInfo(
    @JsonField("key")
    val key: String,
    @JsonField("etag")
    val etag: String,
    @JsonField("image_height")
    val image_height: Int,
    @JsonField("image_width")
    val image_width: Int,
    /**
     * 1.腾讯云 2.阿里云
     */
    @JsonField("clound_tag")
    var clound_tag: Int = 2,
    @JsonField("image_url")
    var image_url: String = ""
) : IData
