package com.dorlevan.cam.main.action

class ConstellationAction : BaseAction(ActionType.ACTION_CONSTELLATION) {
    /** One entry per feature: its key and title name the feature. */
    init {
        key = "constellation"
        title = "Constellation"
    }
}
