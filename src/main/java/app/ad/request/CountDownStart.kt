package app.ad.request

/**
 * `count` is the full number of seconds. `collector` must be set by q or invoke before A runs, or
 * the cast fails.
 */
class CountDownStart(
    val count: Int,
    completion: uf.e_2?
) : wf.g_2(2, completion), (Any?, Any?) -> Any? {

    var label = 0
    var collector: Any? = null

    override fun A(result: Any?): Any? {
        val suspended = vf.a_2.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ba.k1_2.c0(result)
                val target = collector as yi.f_2
                label = 1
                // Emits the full count before the countdown values
                if (target.e(count, this) === suspended) {
                    return suspended
                }
            }
            1 -> ba.k1_2.c0(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    /**
     * Each start gets its own instance with `value` bound as its collector.
     */
    override fun q(value: Any?, completion: uf.e_2): uf.e_2 {
        val task = CountDownStart(count, completion)
        task.collector = value
        return task
    }

    override fun invoke(flowCollector: Any?, completion: Any?): Any? {
        val task = CountDownStart(count, completion as uf.e_2)
        task.collector = flowCollector
        return task.A(Unit)
    }
}
