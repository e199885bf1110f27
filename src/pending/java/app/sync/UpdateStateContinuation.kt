/*
 * Handles one queued message for store as a resumable state machine. invoke calls q to build a
 * fresh instance holding the message, then runs A. On the first pass, label is 0. A read message
 * (o_2) sets label 1 and may call store.h. An update message (p_2) sets label 2 and calls l0_2.d.
 * Either call may return COROUTINE_SUSPENDED, which A passes back to its caller. When resumed with
 * label 1 or 2, A only calls k1_2.c0 on the result and returns Unit.
 */
package app.sync

import ba.k1_2

/**
 * Processes one queued read or update message of the store.
 */
class UpdateStateContinuation(
    @JvmField val store: l0_2,
    completion: uf.e_2?
) : wf.g_2(2, completion), Function2<Any?, Any?, Any?> {

    @JvmField
    var label: Int = 0

    @JvmField
    var message: Any? = null

    override fun A(o: Any?): Any? {
        val suspended = vf.a_2.COROUTINE_SUSPENDED
        val state = label
        // Only labels 1 and 2 are valid on resume; any other non-zero label throws.
        if (state != 0) {
            if (state != 1 && state != 2) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            k1_2.c0(o)
        } else {
            k1_2.c0(o)
            val msg = message as q_2
            if (msg is o_2) {
                label = 1
                val current = store.g.b() as m0
                var outcome: Any?
                if (current !is c_2) {
                    if (current is k_2) {
                        if (current === msg.a) {
                            outcome = store.h(this)
                            if (outcome !== suspended) {
                                outcome = Unit
                            }
                        } else {
                            outcome = Unit
                        }
                    } else if (current == n0_2.a) {
                        outcome = store.h(this)
                        if (outcome !== suspended) {
                            outcome = Unit
                        }
                    } else {
                        if (current is j_2) {
                            throw IllegalStateException("Can't read in final state.")
                        }
                        outcome = Unit
                    }
                } else {
                    outcome = Unit
                }
                // Only a suspension is returned from here; any other outcome falls through to
                // return Unit.
                if (outcome === suspended) {
                    return suspended
                }
            } else if (msg is p_2) {
                label = 2
                if (l0_2.d(store, msg, this) === suspended) {
                    return suspended
                }
            }
        }
        return Unit
    }

    override fun q(value: Any?, completion: uf.e_2?): uf.e_2 {
        // Each message gets its own instance, so label and message are never shared between two
        // messages.
        val continuation = UpdateStateContinuation(store, completion)
        continuation.message = value
        return continuation
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (q(p1, p2 as uf.e_2?) as UpdateStateContinuation).A(Unit)
    }
}
