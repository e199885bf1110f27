package app.viewmodel

import androidx.fragment.app.FragmentActivity
import app.lambda.EffectController

object ActivityScopes {
    /**
     * The screen controller of the activity.
     */
    @JvmStatic
    fun get(activity: FragmentActivity): EffectController = EffectController(activity)
}
