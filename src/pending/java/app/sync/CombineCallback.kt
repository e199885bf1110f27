/*
 * Provides three shared two-argument callbacks selected by kind. Kind 0 fails a pending p_2 update
 * with the given or a default cause. Kind 1 returns ug.s_2.b of two ug.q_2 values, or 0 when that
 * is null. Any other kind compares its arguments with ==.
 */
package app.sync

import java.util.concurrent.CancellationException

/**
 * Two-argument callbacks; [kind] selects the behaviour.
 */
class CombineCallback(val kind: Int) : eg.j_2(2), Function2<Any?, Any?, Any?> {

    /**
     * Each instance holds only kind, so one shared instance per kind serves every caller.
     */
    companion object {
        @JvmField
        val ERROR_HANDLER = CombineCallback(0)
        @JvmField
        val COMPARATOR = CombineCallback(1)
        @JvmField
        val EQUALITY_CHECK = CombineCallback(2)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                val q = p1 as q_2
                val throwable = p2 as Throwable?
                // Completes a pending update that can no longer be processed
                if (q is p_2) {
                    val ack = q.b
                    // A null throwable is replaced by a CancellationException, so q.b always
                    // receives a non-null cause.
                    val cause = throwable ?: CancellationException(
                        "DataStore scope was cancelled before updateData could complete"
                    )
                    (ack as vi.p_2).T(vi.r_2(cause, false))
                }
                Unit
            }
            1 -> {
                ug.s_2.b(p1 as ug.q_2, p2 as ug.q_2) ?: 0
            }
            else -> {
                // == calls equals, so two nulls count as equal.
                p1 == p2
            }
        }
    }


}
