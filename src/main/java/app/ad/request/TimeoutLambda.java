/*
 * Three-argument coroutine lambda shaped as a flow completion handler, receiving the collector,
 * the completion cause and a continuation. When the cause is null, it marks the request as checked
 * and fails it with an AdTimeoutError that names the configured timeout. When a cause is present,
 * it returns without doing anything.
 */
package app.ad.request;

import aderror.AdTimeoutError;
import kotlin.coroutines.Continuation;
import coroutines.LambdaImpl;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.jvm.functions.Function3;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.ResultKt;

public final class TimeoutLambda extends LambdaImpl implements Function3 {
    public Throwable cause;
    public final AdLoader request;

    public TimeoutLambda(AdLoader request, Continuation continuation) {
        super(3, continuation);
        this.request = request;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Completed without a cause: the request ran out of time
        if (this.cause == null) {
            AdLoader request = this.request;
            String adUnitId = request.config.adUnitId;
            request.checkedOnce.set(true);
            AdLoader request2 = this.request;
            AdSourceConfig adSourceConfig = request2.config;
            // With a timeoutMillis of 5000, for example, the message reads request ad
            // timeout(5000ms).
            String message = "request ad timeout(" + adSourceConfig.timeoutMillis + "ms)";
            AdTimeoutError adTimeoutError = new AdTimeoutError(adSourceConfig.adType, message);
            request2.onShowFailed(adTimeoutError);
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        FlowCollector flowCollector = (FlowCollector) obj;
        Throwable th = (Throwable) obj2;
        Continuation continuation = (Continuation) obj3;
        // Each call gets a new instance holding its own cause, so the cause is never shared
        // through this one.
        TimeoutLambda timeoutLambda = new TimeoutLambda(this.request, continuation);
        timeoutLambda.cause = th;
        return timeoutLambda.invokeSuspend(Unit.INSTANCE);
    }
}
