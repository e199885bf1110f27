package app.ad.request

class CountDownTask(
    val loader: AdLoader,
    val onFinish: dg.a_2,
    val onTick: (Any?, Any?) -> Any?,
    completion: uf.e_2?
) : wf.g_2(2, completion), (Any?, Any?) -> Any? {

    var label = 0

    /**
     * Label 0 builds and collects the countdown flow. Label 1 is the resumption after collection
     * suspended.
     */
    override fun A(result: Any?): Any? {
        val suspended = vf.a_2.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ba.k1_2.c0(result)
                // Counts down from the timeout in seconds to 0, one step per second
                val seconds = gg.b_2.b(loader.config.timeoutMillis.toFloat() / 1000L)
                val progression = kg.a_2(seconds - 1, 0, -1)
                val source = yi.h_2(0, progression)
                val delayed = oj.d_2.t(CountDownDelay(null), source)
                val started = yi.n_2(CountDownStart(seconds, null), delayed)
                val buffered = oj.d_2.a(started, -1)
                val finished = yi.l_2(buffered, onFinish)
                // Each value reaches onTick through the type 0 path of ActionCollector.
                val collector = ActionCollector(0, onTick)
                label = 1
                if (finished.c(collector, this) === suspended) {
                    return suspended
                }
            }
            1 -> ba.k1_2.c0(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    override fun q(value: Any?, completion: uf.e_2): uf.e_2 {
        return CountDownTask(loader, onFinish, onTick, completion)
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return CountDownTask(loader, onFinish, onTick, completion as uf.e_2).A(Unit)
    }
}
