package com.dorlevan.cam.shared.data.bean

import com.google.gson.annotations.SerializedName as JsonField

/**
 * The feedback page's report: what the user wrote about the result of the action [key].
 */
class FeedbackBody(
    @JsonField("key") val key: String,
    @JsonField("content") val content: String,
) : BaseRequestBody()
