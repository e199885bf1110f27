package com.dorlevan.cam.main.action

class HairAction : BaseAction(ActionType.ACTION_HAIR) {
    /** Style id sent to the hair request. */
    var id: Int = 0
    /** False for entries the list leaves out. */
    var visible: Boolean = false

    /** A separate action with the same content, so its icon can be changed on its own. */
    fun clone(): HairAction = HairAction().also {
        it.key = key
        it.name = name
        it.category = category
        it.title = title
        it.label = label
        it.iconIndex = iconIndex
        it.icon = icon
        it.resultPath = resultPath
        it.adjustable = adjustable
        it.isRecentlyUsed = isRecentlyUsed
        it.id = id
        it.visible = visible
    }
}
