package app.hair

import ba.k1_2
import kotlin.Unit

/**
 * Same shape as SelectionFlowSuspend, except that 3 is passed to m1.w_2 instead of 2.
 */
class ActionFlowSuspend(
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
                // label is set to 1 first, so a resume goes to branch 1 and collection does not
                // start again.
                if (flow.c(m1.w_2(collector, 3), this) === suspended) return suspended
            }

            1 -> {
                k1_2.c0(result)
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    override fun q(value: Any?, e_: uf.e_2): uf.e_2 {
        // collected must be set before A runs, because branch 0 casts it to a non-null collector.
        val lambda = ActionFlowSuspend(flow, e_)
        lambda.collected = value
        return lambda
    }

    override fun v(o: Any?, o1: Any?): Any? {
        return (q(o as yi.f_2?, o1 as uf.e_2) as ActionFlowSuspend).A(Unit)
    }
}
