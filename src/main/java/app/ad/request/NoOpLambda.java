/*
 * Two-argument coroutine lambda that does no work. Invoking it with a number and a continuation
 * builds a fresh instance and runs it, which rethrows a failed result or returns Unit.
 */
package app.ad.request;

import kotlin.coroutines.Continuation;
import coroutines.LambdaImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class NoOpLambda extends LambdaImpl implements Function2 {
    public NoOpLambda(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new NoOpLambda(continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj).intValue();
        Continuation continuation = (Continuation) obj2;
        return new NoOpLambda(continuation).invokeSuspend(Unit.INSTANCE);
    }
}
