package com.dorlevan.cam.main.action

import com.dorlevan.cam.shared.data.bean.IData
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

    /** Style config parsed from the archive's JSON. */
    class Config : IData {
        var loras: List<Lora>? = null
    }

    class Lora : IData
}
