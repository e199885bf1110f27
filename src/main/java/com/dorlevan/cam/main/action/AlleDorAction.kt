package com.dorlevan.cam.main.action

import com.dorlevan.cam.shared.data.bean.IData
import com.google.gson.annotations.SerializedName
import com.dorlevan.cam.shared.data.bean.ImageScale

/** An AI-art style. [description] holds the address of the style's config archive (.zip). */
class AlleDorAction : BaseAction(ActionType.ACTION_AI_ART) {
    var description: String = ""
    var subtitle: String = ""
    var tip: String = ""
    /** VIP-only style. */
    var locked: Boolean = false
    var placeholder: String = ""
    var style: List<Any?> = emptyList()
    var imageScale: ImageScale = ImageScale.Scale11
    /** Uploaded input image for the request, null when none. */
    var imagePath: String? = null
    /** Prompt text (translated) for the request. */
    var resultUrl: String? = null
    /** Config read from the style archive, null until loaded. */
    var config: Config? = null

    /** Style config parsed from the archive's JSON: the generation settings the request sends. */
    class Config : IData {
        @SerializedName("base_model") var baseModel: Int? = null
        @SerializedName("negative_prompt") var negativePrompt: String? = null
        @SerializedName("steps") var steps: Int? = null
        @SerializedName("prompt_scale") var promptScale: Float? = null
        @SerializedName("denoising_strength") var denoisingStrength: Float? = null
        @SerializedName("sampler_id") var samplerId: Int = 0
        var loras: List<Lora>? = null
    }

    /** One style model mixed into the picture, with its weight. */
    class Lora : IData {
        var id: Int = 0
        var weight: Float = 0f
    }
}
