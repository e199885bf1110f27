package com.dorlevan.cam.main.action

class AnimalAction : BaseAction(ActionType.ACTION_ANIMAL) {
    /** One entry per feature: its key and title name the feature. */
    init {
        key = "animal"
        title = "Animal"
    }
}
