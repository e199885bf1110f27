package com.dorlevan.cam.main.action

/**
 * The kinds of action the app offers. The declaration order fixes the ordinals, and callers switch
 * on them (AppUtils.getActionName, PrinoLiaFlowSource.buildFlow), so new kinds go at the end.
 */
enum class ActionType {
    ACTION_NULL,                // 0
    ACTION_AGING,               // 1 "time machine"
    ACTION_CARTOON_MODULE,      // 2 "cartoon"
    ACTION_SWAP,                // 3 "dress up"
    ACTION_HAIR,                // 4 "hair"
    ACTION_HAIR_COLOR,          // 5 "hair"
    ACTION_FILTER,              // 6 "filter"
    ACTION_ANIMAL,              // 7 "animal"
    ACTION_ANIMAL_PROPS,        // 8 "animal_prop"
    ACTION_CONSTELLATION,       // 9 "constellation"
    ACTION_BODY_SEG,            // 10 "time_machine02"
    ACTION_FUNNY_FACE,          // 11 "funny_face"
    ACTION_IMAGE_SEG,           // 12 "ai_cut"
    ACTION_IMAGE_SEG_VIEW,      // 13
    ACTION_IMAGE_SEG_FOOTBALL,  // 14 "ai_cut"
    ACTION_IMAGE_SEG_COLOR,     // 15 "ai_cut"
    ACTION_IMAGE_SEG_GRAFFITI,  // 16 "ai_cut"
    ACTION_BABY,                // 17
    ACTION_IMAGE_SEG_TEST,      // 18
    ACTION_SWAP_IMAGE,          // 19
    ACTION_AI_ART,              // 20 "ai draw"
    ACTION_TRANSLATE,           // 21
    ACTION_AI_ART_FOUR_GRID,    // 22 "ai draw four grid"
    ACTION_HOME_VIDEO,          // 23
    ACTION_BODY_EDITOR,         // 24 "Muscle"
}
