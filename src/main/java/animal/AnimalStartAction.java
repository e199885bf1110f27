/*
 * A coroutine body that launches three sibling collectors for AnimalFragment in the scope it is
 * started with and then returns at once. invoke builds a fresh copy through create, which stores
 * the scope in the scope field, and then runs invokeSuspend. The scope field must be set before
 * invokeSuspend reads it. All three children belong to that scope, so they are cancelled with it.
 */
package animal;

import kotlin.ResultKt;

import com.dorlevan.cam.fragment.animal.AnimalFragment;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import coroutines.LambdaImpl;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AnimalStartAction extends LambdaImpl implements Function2 {

    public Object scope;

    public final AnimalFragment fragment;

    public AnimalStartAction(AnimalFragment animalFragment, Continuation k) {
        super(2, k);
        this.fragment = animalFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown before any collector is launched.
        ResultKt.throwOnFailure(obj);
        CoroutineScope scope = (CoroutineScope) this.scope;
        AnimalFragment animalFragment = this.fragment;
        // EmptyCoroutineContext adds nothing, so each child runs with the context of the given
        // scope.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new StateCollector(animalFragment).invokeSuspend(c));
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new EventFlowCollector(animalFragment).invokeSuspend(c));
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new FlowCollectorTask(animalFragment).invokeSuspend(c));
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation k) {
        // A new instance is built each time, so concurrent starts never share the scope field.
        AnimalStartAction action = new AnimalStartAction(this.fragment, k);
        action.scope = obj;
        return action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AnimalStartAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
