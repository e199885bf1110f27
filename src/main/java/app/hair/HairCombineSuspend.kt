package app.hair

import ba.k1_2
import com.dorlevan.cam.fragment.hair.HairFragment
import kotlin.Unit

/**
 * Combines the shared model's bitmap, uri and action flows. Each combined triple is handled by
 * HairImageSuspend kind 0.
 */
class HairCombineSuspend(
    val fragment: HairFragment,
    continuation: uf.e_2?
) : wf.g_2(2, continuation), Function2<Any?, Any?, Any?> {
    var label = 0

    override fun A(result: Any?): Any? {
        val suspended = vf.a_2.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                k1_2.c0(result)
                val bitmapFlow = fragment.getSharedViewModel().bitmapFlow
                val uriState = fragment.getSharedViewModel().uriState
                val actionState = fragment.getSharedViewModel().actionState
                val transform = HairImageSuspend(0, fragment, null)
                // The array order gives the transform its argument order: bitmap, uri, action.
                val combined = bb.a0_2(arrayOf<yi.e_2>(bitmapFlow, uriState, actionState), transform, 1)
                // label is set before the call so a resume skips re-combining.
                label = 1
                if (oj.d_2.c(combined, this) === suspended) return suspended
            }

            1 -> {
                k1_2.c0(result)
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    override fun q(scope: Any?, e_: uf.e_2): uf.e_2 {
        return HairCombineSuspend(fragment, e_)
    }

    override fun v(o: Any?, o1: Any?): Any? {
        return (q(o as vi.b0_2?, o1 as uf.e_2) as HairCombineSuspend).A(Unit)
    }
}
