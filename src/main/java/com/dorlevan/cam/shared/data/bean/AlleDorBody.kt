package com.dorlevan.cam.shared.data.bean

import com.google.gson.annotations.SerializedName as JsonField

/**
 * When imageUrl is omitted, it is an empty string.
 */
class AlleDorBody(
    @JsonField("async") val async: Int = 0,
    @JsonField("prompt") val prompt: String? = null,
    @JsonField("negative_prompt") val negativePrompt: String? = null,
    @JsonField("image_url") val imageUrl: String = "",
    @JsonField("image_scale") val imageScale: Int = 0,
    @JsonField("append_image_prompt") val appendImagePrompt: Boolean = false,
    @JsonField("seed") val seed: Long = 0,
    @JsonField("one_click_anime") val oneClickAnime: Boolean = false,
    @JsonField("denoising_strength") val denoisingStrength: Float? = null,
    @JsonField("sampler_id") val samplerId: Int = 0,
    @JsonField("style") val style: Int? = null,
    @JsonField("base_model") val base_model: Int? = null,
    @JsonField("style_list") val style_list: IntArray? = null,
    @JsonField("style_ratio_list") val style_ratio_list: FloatArray? = null,
    @JsonField("steps") val steps: Int? = null,
    @JsonField("prompt_scale") val prompt_scale: Float? = null,
) : BaseRequestBody()
