/*
 * Two-argument suspend lambda over a List. invoke builds a fresh instance through create, which
 * stores the list in values, and then runs invokeSuspend. The body rethrows a failed resume value
 * and otherwise returns Unit immediately without suspending.
 */
package animal;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import coroutines.LambdaImpl;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ListSuspendAction extends LambdaImpl implements Function2 {

    public Object values;

    public ListSuspendAction(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons operatingService = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        List list = (List) this.values;
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each call gets its own instance, so values never carries over between invocations.
        ListSuspendAction action = new ListSuspendAction(continuation);
        action.values = obj;
        return action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ListSuspendAction) create((List) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
