/*
 * A ContinuationBase that records an arity and names itself by class when it has no completion.
 */
package coroutines

import kotlin.coroutines.Continuation

abstract class LambdaImpl(arity: Int, completion: Continuation<Any?>?) : ContinuationBase(completion) {
    val arity: Int = arity

    final override fun toString(): String =
        if (completion == null)
            javaClass.name // this is lambda
        else
            super.toString() // this is continuation
}
