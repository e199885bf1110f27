/*
 * Acts on the result fragment by kind. Kind 0 returns ActivityScopes.get for its activity, and any
 * other kind simulates a back-button click.
 */
package app.baby

import app.viewmodel.ActivityScopes
import com.dorlevan.cam.fragment.baby.BabyResultFragment

class BabyResultActions(private val fragment: BabyResultFragment, private val kind: Int) :
    () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> fragment.requireActivity().let(ActivityScopes::get)

        else -> fragment.binding!!.ivBack.callOnClick().let { }
    }
}
