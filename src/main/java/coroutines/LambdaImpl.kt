package coroutines

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class LambdaImpl(arity: Int, completion: Continuation<Any?>?) : ContinuationBase(completion), FunctionBase<Any?> {
    final override val arity: Int = arity

    final override fun toString(): String =
        if (completion == null)
            Reflection.renderLambdaToString(this) // this is lambda
        else
            super.toString() // this is continuation
}
