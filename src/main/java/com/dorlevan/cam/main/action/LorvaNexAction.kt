package com.dorlevan.cam.main.action

class LorvaNexAction : BaseAction(ActionType.ACTION_ANIMAL_PROPS) {
    var key2: String = ""
    /** A drawable id or an asset path. */
    var icon3: Any? = null
    var subtitle2: String = ""

    /** One entry per feature: its key and title name the feature. */
    init {
        key = "animal_props"
        title = "Animal props"
    }
}
