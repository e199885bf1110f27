package com.dorlevan.cam.main.action

class BodySegAction : BaseAction(ActionType.ACTION_BODY_SEG) {
    var level: Int = 0
    var iconRes: Int = 0
}
