package app.ui

/**
 * Collects one flow, passing each value through a ForwardingCollector built from the downstream
 * collector and the handler.
 */
class CollectFlowLambda(
    val flow: yi.e_2,
    completion: uf.e_2?,
    val handler: FlowCombiner
) : wf.g_2(2, completion), Function2<Any?, Any?, Any?> {
    var label = 0
    var result: Any? = null

    override fun A(o: Any?): Any? {
        val state = vf.a_2.COROUTINE_SUSPENDED
        // Label 0 starts collection and label 1 is the resume after suspending. Any other label
        // means it was resumed before being invoked.
        when (this.label) {
            0 -> {
                ba.k1_2.c0(o)
                val collector = this.result as yi.f_2
                val transform = app.scan.flow.ForwardingCollector(collector, handler, 1)
                this.label = 1
                if (flow.c(transform, this) == state) return state
            }
            1 -> ba.k1_2.c0(o)
            else -> throw IllegalStateException(
                "call to 'resume' before 'invoke' with coroutine"
            )
        }
        return Unit
    }

    override fun q(x: Any?, e: uf.e_2?): uf.e_2 {
        // Each invocation gets a new instance that keeps its own collector in result.
        val lambda = CollectFlowLambda(flow, e, handler)
        lambda.result = x
        return lambda
    }

    override fun v(o: Any?, o1: Any?): Any? =
        (q(o as yi.f_2, o1 as uf.e_2) as CollectFlowLambda).A(Unit)
}
