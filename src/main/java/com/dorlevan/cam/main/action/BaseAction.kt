package com.dorlevan.cam.main.action

import com.dorlevan.cam.shared.data.bean.IData

/**
 * One effect the user can pick (an age, a cartoon template, a hair style, ...). Lists of actions
 * come from the server content (ContentTask, ModuleContentCollector) or are built locally.
 * Equality is identity; lists match entries by [key] where they need to. Serializable, as
 * FuncActivity.start hands it on in its intent.
 */
open class BaseAction(private val actionType: ActionType) : IData {
    var key: String = ""
    var name: String = ""
    var category: String = ""
    var title: String = ""
    var label: String = ""
    /** Bundled drawable shown for the action, 0 when none. */
    var iconIndex: Int = 0
    /** Icon to load: a drawable id or an image URL, depending on the action. */
    var icon: Any? = null
    /** Remote image of the action (its preview or result sample). */
    var resultPath: String = ""
    var adjustable: Boolean = false
    /** Marked from the content's stype == 1; lists show a "new" badge until the user picks it. */
    var isRecentlyUsed: Boolean = false
    /** True while the action's material is being fetched or rendered. */
    var isLoading: Boolean = false

    /**
     * The image a list shows for the action: the one set explicitly, else the remote image, else
     * the bundled drawable.
     */
    open var preview: Any? = null
        get() = field ?: resultPath.ifEmpty { null } ?: iconIndex

    fun getActionType(): ActionType = actionType

    /**
     * True for actions whose screens read the faces found in the picked picture (the animal morph
     * crops the first face box, the constellation picker waits for faces): after a crop their
     * picture is persisted and face detection starts.
     */
    fun isSelectable(): Boolean =
        actionType == ActionType.ACTION_ANIMAL || actionType == ActionType.ACTION_CONSTELLATION

    /** Style reported with the action's analytics events; empty when the action has none. */
    open fun styleKey(): String = ""

    /** The user has seen this action, so it no longer counts as new. */
    fun markInstructionShown() {
        isRecentlyUsed = false
    }

    override fun toString(): String = "${javaClass.simpleName}(type=$actionType, key=$key)"
}
