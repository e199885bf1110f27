package com.dorlevan.cam.main.action

class SwapAction : BaseAction(ActionType.ACTION_SWAP) {
    /** Template code sent to the face-swap request. */
    var key3: String = ""
}
