package app.constellation;

import builders.CoroutineBuilders;
import com.dorlevan.cam.fragment.constellation.ConstellationFragment;
import continuation.Continuation2;
import coroutine2.CoroutineScope;
import coroutines.LambdaImpl;
import intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import support.CoroutineUtils;

/**
 * Coroutine body that starts the result and selection collectors for the fragment inside the scope
 * it receives.
 */
public final class ConstellationStarter extends LambdaImpl implements Function2 {
   public Object scope;
   public final ConstellationFragment fragment;

   public ConstellationStarter(ConstellationFragment fragment, Continuation2 completion) {
      super(2, completion);
      this.fragment = fragment;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      CoroutineUtils.throwIfFailure(result);
      CoroutineScope coroutineScope = (CoroutineScope) this.scope;
      // Launched rather than awaited, so both collectors run side by side and this body returns at
      // once. Mask 3 leaves context and start at their defaults.
      CoroutineBuilders.launch$default(coroutineScope, null, 0, new ResultFlowCollector(this.fragment, null), 3);
      CoroutineBuilders.launch$default(coroutineScope, null, 0, new SelectionFlowCollector(this.fragment, null), 3);
      return Unit.INSTANCE;
   }

   @Override
   public final Continuation2 create(Object value, Continuation2 completion) {
      ConstellationStarter starter = new ConstellationStarter(this.fragment, completion);
      // Keeps the scope passed to invoke so invokeSuspend can launch into it.
      starter.scope = value;
      return starter;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      // Each call builds a fresh starter, so one instance can be invoked more than once.
      return ((ConstellationStarter) this.create((CoroutineScope) first, (Continuation2) second)).invokeSuspend(Unit.INSTANCE);
   }
}
