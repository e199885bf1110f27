/*
 * Coroutine body for a ConstellationFragment that launches ResultFlowCollector and
 * SelectionFlowCollector in the scope it is started with, then completes. invoke routes through
 * create, which makes a new instance holding the scope, and then calls invokeSuspend on that
 * instance. invokeSuspend reads scope, so it needs create to have set it.
 */
package app.constellation;

import com.dorlevan.cam.fragment.constellation.ConstellationFragment;
import coroutines.LambdaImpl;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class ConstellationStarter extends LambdaImpl implements Function2 {
   /**
    * Written only in create and read once in invokeSuspend as the launch scope.
    */
   public Object scope;
   public final ConstellationFragment fragment;

   public ConstellationStarter(ConstellationFragment fragment, Continuation completion) {
      super(2, completion);
      this.fragment = fragment;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // A failed start value is rethrown here, before either collector is launched.
      ResultKt.throwOnFailure(result);
      CoroutineScope coroutineScope = (CoroutineScope) this.scope;
      // Launched rather than awaited, so both collectors run side by side and this body returns at
      // once. Context and start are the defaults.
      BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResultFlowCollector(this.fragment, null));
      BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SelectionFlowCollector(this.fragment, null));
      return Unit.INSTANCE;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // Each invoke gets its own instance, so calls with different scopes don't overwrite each
      // other.
      ConstellationStarter starter = new ConstellationStarter(this.fragment, completion);
      starter.scope = value;
      return starter;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      return ((ConstellationStarter) this.create((CoroutineScope) first, (Continuation) second)).invokeSuspend(Unit.INSTANCE);
   }
}
