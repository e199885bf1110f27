package com.dorlevan.cam.main.action

class SwapImageAction : BaseAction(ActionType.ACTION_SWAP_IMAGE) {
    var imagePath: String? = null
}
