/*
 * Request body for the aging call, mapped by Gson to snake_case keys; imgUrl and targetAge have no
 * defaults, so every caller passes them, while both flags default to true.
 */
package com.dorlevan.cam.shared.data.bean

import com.google.gson.annotations.SerializedName as JsonField

class AiAgingBody(
    @JsonField("async") val async: Int = 0,
    @JsonField("img_url") val imgUrl: String,
    @JsonField("target_age") val targetAge: Int,
    @JsonField("prompt") val prompt: String? = null,
    @JsonField("negative_prompt") val negativePrompt: String? = null,
    @JsonField("race_with_prompt") val raceWithPrompt: Boolean = true,
    @JsonField("age_enhance") val ageEnhance: Boolean = true,
    @JsonField("steps") val steps: Int? = null,
): BaseRequestBody()
