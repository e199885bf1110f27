package app.ad.request

class CountDownDelay(completion: uf.e_2?) : wf.g_2(2, completion), (Any?, Any?) -> Any? {

    var label = 0

    /**
     * Suspends for 1000 ms, which is one countdown step. Label 1 is the resumption after that
     * delay.
     */
    override fun A(result: Any?): Any? {
        val suspended = vf.a_2.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ba.k1_2.c0(result)
                label = 1
                if (vi.i0_2.a(1000L, this) === suspended) {
                    return suspended
                }
            }
            1 -> ba.k1_2.c0(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    /**
     * A new instance is created per call, so each value gets its own state.
     */
    override fun q(value: Any?, completion: uf.e_2): uf.e_2 {
        return CountDownDelay(completion)
    }

    override fun invoke(second: Any?, completion: Any?): Any? {
        return CountDownDelay(completion as uf.e_2).A(Unit)
    }
}
