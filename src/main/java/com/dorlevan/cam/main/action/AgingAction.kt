package com.dorlevan.cam.main.action

class AgingAction : BaseAction(ActionType.ACTION_AGING) {
    var age: Int = 0
}
