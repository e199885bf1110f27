package com.dorlevan.cam.main.action

class BodyEditorAction : BaseAction(ActionType.ACTION_BODY_EDITOR) {
    /** Picks the edit style sent to the server (7602 when enabled, else 7601). */
    var enabled: Boolean = false

    /** One entry per feature: its key and title name the feature. */
    init {
        key = "body_editor"
        title = "Body editor"
    }
}
