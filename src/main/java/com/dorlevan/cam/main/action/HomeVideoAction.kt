package com.dorlevan.cam.main.action

/** A home-screen video: remote keys and the local files they are stored in. */
class HomeVideoAction : BaseAction(ActionType.ACTION_HOME_VIDEO) {
    /** Key of the action the video belongs to. */
    var type: String = ""
    var videoKey: String = ""
    var imageKey: String = ""
    var videoPath: String = ""
    var imagePath: String = ""
}
