package com.dorlevan.cam.main.action

class FunnyFaceAction : BaseAction(ActionType.ACTION_FUNNY_FACE) {
    /** Style code sent to the funny-face request (10019, 10021, 10022, ...); picks the result layout. */
    var faceId: Int = 10021
    var styleKey: String = ""
    var hasStyleKey: Boolean = false
    /** Null until set; an explicit false makes ResultHandler show the result as an editable list. */
    var shown: Boolean? = null

    override fun styleKey(): String = styleKey
}
