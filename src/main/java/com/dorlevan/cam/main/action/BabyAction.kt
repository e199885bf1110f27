package com.dorlevan.cam.main.action

class BabyAction : BaseAction(ActionType.ACTION_BABY) {
    /** One entry per feature: its key and title name the feature. */
    init {
        key = "baby"
        title = "Baby"
    }
}
