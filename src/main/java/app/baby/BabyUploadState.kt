/*
 * Holds the chosen parent image paths, the result url and the face rectangles, with an empty
 * string meaning a path or url is not set. The copy constructor copies each field, so both objects
 * share the same FaceRectangle references.
 */
package app.baby

import com.dorlevan.cam.shared.data.bean.FaceRectangle

class BabyUploadState() {
    var motherPath: String = ""
    var fatherPath: String = ""
    var resultUrl: String = ""
    var fatherFace: FaceRectangle? = null
    var motherFace: FaceRectangle? = null

    constructor(state: BabyUploadState) : this() {
        motherPath = state.motherPath
        fatherPath = state.fatherPath
        resultUrl = state.resultUrl
        fatherFace = state.fatherFace
        motherFace = state.motherFace
    }
}
