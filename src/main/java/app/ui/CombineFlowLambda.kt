package app.ui

/**
 * Runs as a suspendable lambda. The field label records whether the work has started (0) or is
 * resuming after a suspension (1).
 */
class CombineFlowLambda(
    val flows: Array<yi.e_2>,
    completion: uf.e_2?,
    val handler: FlowCombiner
) : wf.g_2(2, completion), Function2<Any?, Any?, Any?> {
    var label = 0
    var result: Any? = null

    override fun A(o: Any?): Any? {
        val state = vf.a_2.COROUTINE_SUSPENDED
        // Any label other than 0 or 1 means it was resumed without first being invoked.
        when (this.label) {
            0 -> {
                ba.k1_2.c0(o)
                val collector = this.result as yi.f_2
                val flows = this.flows
                val arrayFactory = FlowArrayFactory(flows, 2)
                val transform = CombineTransform(null, handler, 2)
                // label is set before the call, so if the call suspends, the next resume goes to
                // label 1.
                this.label = 1
                if (qb.c_2.d(this, arrayFactory, transform, collector, flows) == state) return state
            }
            1 -> ba.k1_2.c0(o)
            else -> throw IllegalStateException(
                "call to 'resume' before 'invoke' with coroutine"
            )
        }
        return Unit
    }

    override fun q(x: Any?, e: uf.e_2?): uf.e_2 {
        // Each invocation gets a fresh instance with its own collector stored in result. Instances
        // are not shared between collections.
        val lambda = CombineFlowLambda(flows, e, handler)
        lambda.result = x
        return lambda
    }

    override fun v(o: Any?, o1: Any?): Any? =
        (q(o as yi.f_2, o1 as uf.e_2) as CombineFlowLambda).A(Unit)
}
