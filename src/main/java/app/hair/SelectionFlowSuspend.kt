package app.hair

import ba.k1_2
import kotlin.Unit

/**
 * Two-argument suspend lambda that collects flow with the collector received in collected.
 */
class SelectionFlowSuspend(
    val flow: yi.e_2,
    continuation: uf.e_2?
) : wf.g_2(2, continuation), Function2<Any?, Any?, Any?> {
    var label = 0
    var collected: Any? = null

    override fun A(result: Any?): Any? {
        val suspended = vf.a_2.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                k1_2.c0(result)
                val collector = collected as yi.f_2
                label = 1
                // label is set to 1 before the call, so a later resume takes branch 1 instead of
                // collecting again.
                if (flow.c(m1.w_2(collector, 2), this) === suspended) return suspended
            }

            1 -> {
                k1_2.c0(result)
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    override fun q(value: Any?, e_: uf.e_2): uf.e_2 {
        // Each invocation gets a fresh instance, so the collectors of concurrent calls never share
        // state.
        val lambda = SelectionFlowSuspend(flow, e_)
        lambda.collected = value
        return lambda
    }

    override fun v(o: Any?, o1: Any?): Any? {
        return (q(o as yi.f_2?, o1 as uf.e_2) as SelectionFlowSuspend).A(Unit)
    }
}
