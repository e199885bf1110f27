package app.hair

import ba.k1_2
import com.dorlevan.cam.fragment.hair.HairFragment
import kotlin.Unit

/**
 * Collects itemsState into the hair-list collector (kind 1). That collector also calls
 * notifyDataSetChanged.
 */
class HairListSuspend(
    val fragment: HairFragment,
    continuation: uf.e_2?
) : wf.g_2(2, continuation), Function2<Any?, Any?, Any?> {
    var label = 0

    override fun A(result: Any?): Any? {
        val suspended = vf.a_2.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                k1_2.c0(result)
                val flow = fragment.hairModel().itemsState
                val collector = HairResultCollector(fragment, 1)
                label = 1
                // label is set to 1 before collecting, so a resume does not subscribe twice.
                if (flow.c(collector, this) === suspended
                ) return suspended
            }

            1 -> {
                k1_2.c0(result)
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Both branches end here with a throw, never a normal return.
        throw qf.d_2()
    }

    override fun q(scope: Any?, e_: uf.e_2): uf.e_2 {
        return HairListSuspend(fragment, e_)
    }

    override fun v(o: Any?, o1: Any?): Any? {
        (q(o as vi.b0_2?, o1 as uf.e_2) as HairListSuspend).A(Unit)
        // COROUTINE_SUSPENDED is always returned, regardless of A's result.
        return vf.a_2.COROUTINE_SUSPENDED
    }
}
