package app.constellation;

import builders.CoroutineBuilders;
import com.dorlevan.cam.fragment.constellation.ConstellationResultFragment;
import continuation.Continuation2;
import coroutine2.CoroutineScope;
import coroutines.LambdaImpl;
import intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import support.CoroutineUtils;

/**
 * Coroutine body that starts the two state observers for the result fragment in the scope it
 * receives.
 */
public final class ConstellationResultStarter extends LambdaImpl implements Function2 {
   public Object scope;
   public final ConstellationResultFragment fragment;

   public ConstellationResultStarter(ConstellationResultFragment fragment, Continuation2 completion) {
      super(2, completion);
      this.fragment = fragment;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      CoroutineUtils.throwIfFailure(result);
      CoroutineScope coroutineScope = (CoroutineScope) this.scope;
      // Both observers are launched, not awaited, so they run concurrently and this body finishes
      // immediately. Mask 3 keeps the default context and start.
      CoroutineBuilders.launch$default(coroutineScope, null, 0, new ObserveFirstStateCoroutine(this.fragment, null), 3);
      CoroutineBuilders.launch$default(coroutineScope, null, 0, new ObserveSecondStateCoroutine(this.fragment, null), 3);
      return Unit.INSTANCE;
   }

   @Override
   public final Continuation2 create(Object value, Continuation2 completion) {
      ConstellationResultStarter starter = new ConstellationResultStarter(this.fragment, completion);
      // Stores the received scope for invokeSuspend, which launches into it.
      starter.scope = value;
      return starter;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      // A new starter is created per call, so repeated invocations never share state.
      return ((ConstellationResultStarter) this.create((CoroutineScope) first, (Continuation2) second)).invokeSuspend(Unit.INSTANCE);
   }
}
