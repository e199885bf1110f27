package animal;

import base.CoroutineUtils;

import com.dorlevan.cam.fragment.animal.AnimalFragment;

import continuation.Continuation2;

import coroutine2.CoroutineScope;

import coroutines.LambdaImpl;

import intrinsics.CoroutineSingletons;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Suspend lambda that, given a scope, starts the fragment's three collectors and returns Unit at
 * once without waiting for them.
 */
public final class AnimalStartAction extends LambdaImpl implements Function2 {

    public Object scope;

    public final AnimalFragment fragment;

    public AnimalStartAction(AnimalFragment animalFragment, Continuation2 k) {
        super(2, k);
        this.fragment = animalFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure.
        CoroutineUtils.throwOnFailure(obj);
        CoroutineScope scope = (CoroutineScope) this.scope;
        AnimalFragment animalFragment = this.fragment;
        // All three run concurrently as children of the same scope, so cancelling the scope stops
        // every one of them.
        builders.CoroutineBuilders.launch(scope, null, 0, new StateCollector(animalFragment, null), 3);
        builders.CoroutineBuilders.launch(scope, null, 0, new EventFlowCollector(animalFragment, null), 3);
        builders.CoroutineBuilders.launch(scope, null, 0, new FlowCollectorTask(animalFragment, null), 3);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 k) {
        AnimalStartAction action = new AnimalStartAction(this.fragment, k);
        // The scope handed to create is stored here for invokeSuspend to read.
        action.scope = obj;
        return action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AnimalStartAction) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
