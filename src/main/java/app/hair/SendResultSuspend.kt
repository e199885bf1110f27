package app.hair

import ba.k1_2
import kotlin.Unit
import result.Result as LoadState

/**
 * Pushes result into model.resultState from a coroutine.
 */
class SendResultSuspend(
    val model: HairViewModel,
    val result: LoadState?,
    continuation: uf.e_2?
) : wf.g_2(2, continuation), Function2<Any?, Any?, Any?> {
    var label = 0

    override fun A(resumeResult: Any?): Any? {
        when (label) {
            0 -> {
                k1_2.c0(resumeResult)
                val flow = model.resultState
                label = 1
                // j is a plain call with no suspension check, so branch 0 always falls through to
                // return Unit. Branch 1 is reached only on an external resume.
                flow.j(result)
            }

            1 -> {
                k1_2.c0(resumeResult)
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    override fun q(scope: Any?, e_: uf.e_2): uf.e_2 {
        return SendResultSuspend(model, result, e_)
    }

    override fun v(o: Any?, o1: Any?): Any? {
        return (q(o as vi.b0_2?, o1 as uf.e_2) as SendResultSuspend).A(Unit)
    }
}
