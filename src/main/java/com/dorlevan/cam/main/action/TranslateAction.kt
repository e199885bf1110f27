package com.dorlevan.cam.main.action

class TranslateAction : BaseAction(ActionType.ACTION_TRANSLATE) {
    var text: String = ""
}
