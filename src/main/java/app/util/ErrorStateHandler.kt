package app.util

import androidx.lifecycle.o0_2
import base.LambdaBase
import callback.FunctionFourAction

class ErrorStateHandler(constellationContinuation: String?, private val state: o0_2<Any?>) :
    LambdaBase(4), FunctionFourAction {
    override fun invoke(_a: Any?, _b: Any?, _c: Any?, _d: Any?) {
        // Only a non-null third argument, cast to Exception, leads to the fallback continuation.
        if(_c != null) {
            (_c as Exception).message
            if(state.d() == null) {
                state.i(FallbackConstellationContinuation)
            }
        }
        return Unit
    }
}
