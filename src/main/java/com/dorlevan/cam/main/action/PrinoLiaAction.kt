package com.dorlevan.cam.main.action

import com.dorlevan.cam.utils.PathData
import java.io.File

/** A cut-out background (image segmentation). */
class PrinoLiaAction(type: ActionType = ActionType.ACTION_IMAGE_SEG) : BaseAction(type) {
    var showRawImage: String = ""
    var typeName: String = ""
    /** Category label of the list the action belongs to (one of the labels below, or "Blank"). */
    var prefix: String = ""
    /** Entries marked ready show up in the home tool list. */
    var ready: Boolean = false
    /** Download address of the background archive. */
    var bgId: String = ""
    /** Download size text shown before the archive is fetched. */
    var size: String = ""
    /** Background image extracted from the archive. */
    var path: String = ""
    var extraPath: String = ""

    /** True while the background archive has not been downloaded yet. */
    fun isDownloadNeeded(): Boolean =
        bgId.isNotEmpty() && !File(PathData.getBgZipFilePath(bgId)).exists()

    companion object {
        const val labelFirst = "View"
        const val labelSecond = "Football"
        const val labelThird = "Color"
        const val labelFourth = "Graffiti"
    }
}
