package app.util

import androidx.lifecycle.o0_2
import base.LambdaBase
import callback.FunctionThreeAction

class ProgressDoneHandler(private val state: o0_2<Any?>) : LambdaBase(3),
    FunctionThreeAction {
    override fun invoke(_a: Any?, _b: Any?, _c: Any?) {
        val position: Long = (_b as Number).toLong()
        val duration: Long = (_c as Number).toLong()
        // Completion means position equals duration, for example 5000 of 5000; the percentage form
        // also gives 100.0 then.
        if ((100 * position).toFloat() / duration == 100.0f || position == duration) {
            if(state.d() == null) {
                state.i(NoOpConstellationContinuation)
            }
        }
        return Unit
    }
}
