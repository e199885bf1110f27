package app.hair

import ba.k1_2
import com.dorlevan.cam.fragment.hair.HairFragment
import kotlin.Unit

/**
 * Collects headersState into the style-list collector (kind 0).
 */
class HairKeySuspend(
    val fragment: HairFragment,
    continuation: uf.e_2?
) : wf.g_2(2, continuation), Function2<Any?, Any?, Any?> {
    var label = 0

    override fun A(result: Any?): Any? {
        val suspended = vf.a_2.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                k1_2.c0(result)
                val flow = fragment.hairModel().headersState
                val collector = HairResultCollector(fragment, 0)
                label = 1
                // label becomes 1 first so a resume lands in branch 1.
                if (flow.c(
                        collector,
                        this
                    ) === suspended
                ) return suspended
            }

            1 -> {
                k1_2.c0(result)
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Reaching this point never returns normally: either branch ends in this throw.
        throw qf.d_2()
    }

    override fun q(scope: Any?, e_: uf.e_2): uf.e_2 {
        return HairKeySuspend(fragment, e_)
    }

    override fun v(o: Any?, o1: Any?): Any? {
        (q(o as vi.b0_2?, o1 as uf.e_2) as HairKeySuspend).A(Unit)
        // The caller always gets COROUTINE_SUSPENDED, whatever A returned.
        return vf.a_2.COROUTINE_SUSPENDED
    }
}
