package app.camera;

import com.dorlevan.cam.fragment.camera.ImageAdjustFragment;

import continuations.Continuation2;
import coroutine2.CoroutineScope;
import coroutines.LambdaImpl;
import intrinsics.CoroutineSingletons;
import results.CoroutineUtils;
import scopes.CoroutineScopeExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that starts the fragment's collectors as children of the scope it receives.
 */
public final class ImageAdjustLaunchCoroutine extends LambdaImpl implements Function2 {
    public Object L$0;
    public final ImageAdjustFragment $fragment;

    public ImageAdjustLaunchCoroutine(ImageAdjustFragment imageAdjustFragment, Continuation2 continuation2) {
        super(2, continuation2);
        this.$fragment = imageAdjustFragment;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        ImageAdjustLaunchCoroutine imageAdjustLaunchCoroutine = new ImageAdjustLaunchCoroutine(this.$fragment, continuation2);
        // The received scope is kept in L$0 so invokeSuspend can launch into it.
        imageAdjustLaunchCoroutine.L$0 = obj;
        return imageAdjustLaunchCoroutine;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh instance, so runs never share a stored scope.
        return ((ImageAdjustLaunchCoroutine) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    // Starts the fragment's four collectors in the given scope.
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.checkResult(obj);
        // Mask 3 leaves context and start at their defaults. The four jobs run concurrently, and
        // this body returns without waiting for any of them.
        CoroutineScopeExtKt.launch((CoroutineScope) this.L$0, null, 0, new UriCollectJob(this.$fragment, null), 3);
        CoroutineScopeExtKt.launch((CoroutineScope) this.L$0, null, 0, new ScaleCollectJob(this.$fragment, null), 3);
        CoroutineScopeExtKt.launch((CoroutineScope) this.L$0, null, 0, new ListCollectJob(this.$fragment, null), 3);
        CoroutineScopeExtKt.launch((CoroutineScope) this.L$0, null, 0, new CropStateCollectJob(this.$fragment, null), 3);
        return Unit.INSTANCE;
    }
}
