/*
 * Maps each ActionType to a new action object on every call. Nothing is cached, so two calls with
 * the same type give two separate actions.
 */
package com.dorlevan.cam.main.action

/** Creates an empty action of the class that goes with [ActionType]. */
object ActionFactory {
    @JvmStatic
    fun createAction(type: ActionType): BaseAction = when (type) {
        // Most branches call a constructor with no argument, so the class alone fixes which type
        // the action stands for.
        ActionType.ACTION_AGING -> AgingAction()
        ActionType.ACTION_CARTOON_MODULE -> CartoonAction()
        ActionType.ACTION_SWAP -> SwapAction()
        ActionType.ACTION_HAIR -> HairAction()
        ActionType.ACTION_ANIMAL -> AnimalAction()
        ActionType.ACTION_ANIMAL_PROPS -> LorvaNexAction()
        ActionType.ACTION_CONSTELLATION -> ConstellationAction()
        ActionType.ACTION_BODY_SEG -> BodySegAction()
        ActionType.ACTION_FUNNY_FACE -> FunnyFaceAction()
        // Six image-seg types share PrinoLiaAction, which is handed the type to tell them apart;
        // ACTION_IMAGE_SEG_COLOR gives PrinoLiaAction(ACTION_IMAGE_SEG_COLOR).
        ActionType.ACTION_IMAGE_SEG, ActionType.ACTION_IMAGE_SEG_VIEW, ActionType.ACTION_IMAGE_SEG_FOOTBALL,
        ActionType.ACTION_IMAGE_SEG_COLOR, ActionType.ACTION_IMAGE_SEG_GRAFFITI,
        ActionType.ACTION_IMAGE_SEG_TEST -> PrinoLiaAction(type)
        ActionType.ACTION_BABY -> BabyAction()
        ActionType.ACTION_SWAP_IMAGE -> SwapImageAction()
        ActionType.ACTION_AI_ART -> AlleDorAction()
        ActionType.ACTION_TRANSLATE -> TranslateAction()
        ActionType.ACTION_AI_ART_FOUR_GRID -> AlleDorFourGridAction()
        ActionType.ACTION_HOME_VIDEO -> HomeVideoAction()
        // Any type not listed falls to the else branch below, a plain BaseAction that keeps the
        // type.
        ActionType.ACTION_BODY_EDITOR -> BodyEditorAction()
        else -> BaseAction(type)
    }
}
