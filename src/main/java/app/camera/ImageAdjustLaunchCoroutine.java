/*
 * A coroutine body that takes a CoroutineScope and launches four child jobs in it, each built
 * around the same ImageAdjustFragment. invoke first calls create, which makes a fresh instance and
 * stores the scope in L$0, and then runs invokeSuspend on that copy. invokeSuspend reads the scope
 * back from L$0, so create must run before the body. The body never suspends and returns Unit as
 * soon as the jobs are launched.
 */
package app.camera;

import com.dorlevan.cam.fragment.camera.ImageAdjustFragment;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import coroutines.LambdaImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ImageAdjustLaunchCoroutine extends LambdaImpl implements Function2 {
    /**
     * Holds the scope passed to create; invokeSuspend casts it back to a CoroutineScope for each
     * launch.
     */
    public Object L$0;
    /**
     * The fragment handed to each of the four launched jobs.
     */
    public final ImageAdjustFragment $fragment;

    public ImageAdjustLaunchCoroutine(ImageAdjustFragment imageAdjustFragment, Continuation continuation2) {
        super(2, continuation2);
        this.$fragment = imageAdjustFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        // Every call gives a new instance bound to the given continuation, so the instance that
        // received the call is never run itself.
        ImageAdjustLaunchCoroutine imageAdjustLaunchCoroutine = new ImageAdjustLaunchCoroutine(this.$fragment, continuation2);
        imageAdjustLaunchCoroutine.L$0 = obj;
        return imageAdjustLaunchCoroutine;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Unit is passed as a successful resume value, so throwOnFailure lets it through.
        return ((ImageAdjustLaunchCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    // Starts the fragment's four collectors in the given scope.
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows only when the resume value carries a failure.
        ResultKt.throwOnFailure(obj);
        // Context and start stay at their defaults. The four jobs run concurrently, and
        // this body returns without waiting for any of them.
        BuildersKt.launch((CoroutineScope) this.L$0, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UriCollectJob(this.$fragment));
        BuildersKt.launch((CoroutineScope) this.L$0, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ScaleCollectJob(this.$fragment));
        BuildersKt.launch((CoroutineScope) this.L$0, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ListCollectJob(this.$fragment));
        BuildersKt.launch((CoroutineScope) this.L$0, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CropStateCollectJob(this.$fragment));
        return Unit.INSTANCE;
    }
}
