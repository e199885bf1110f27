package com.dorlevan.cam.main.action

import com.dorlevan.cam.R

class AlleDorFourGridAction : BaseAction(ActionType.ACTION_AI_ART_FOUR_GRID) {
    /** Input of the slot (the uploaded image url) sent with the request. */
    var prompt: String = ""

    /** One entry per feature: its key and title name the feature; the AI-art picture is its tile. */
    init {
        key = "four_grid"
        title = "Four grid"
        iconIndex = R.drawable.img_banner_ai_art
    }
}
