/*
 * Coroutine body for a ConstellationResultFragment that launches two observer coroutines,
 * ObserveFirstStateCoroutine and ObserveSecondStateCoroutine, in the scope it is started with and
 * then returns. invoke first calls create, which builds a new instance and stores the scope in it,
 * and then runs that instance's invokeSuspend. invokeSuspend reads scope, so it depends on create
 * having set that field first.
 */
package app.constellation;

import com.dorlevan.cam.fragment.constellation.ConstellationResultFragment;
import coroutines.LambdaImpl;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class ConstellationResultStarter extends LambdaImpl implements Function2 {
   /**
    * Set only by create; cast to CoroutineScope when the observers are launched.
    */
   public Object scope;
   public final ConstellationResultFragment fragment;

   public ConstellationResultStarter(ConstellationResultFragment fragment, Continuation completion) {
      super(2, completion);
      this.fragment = fragment;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows if the start value carries a failure, so no observer is launched in that case.
      ResultKt.throwOnFailure(result);
      CoroutineScope coroutineScope = (CoroutineScope) this.scope;
      // Both observers are launched, not awaited, so they run concurrently and this body finishes
      // immediately. The context and start are the defaults.
      BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ObserveFirstStateCoroutine(this.fragment, null));
      BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ObserveSecondStateCoroutine(this.fragment, null));
      return Unit.INSTANCE;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // A fresh instance per call leaves this object's scope field unchanged, so one starter can
      // be invoked for several scopes.
      ConstellationResultStarter starter = new ConstellationResultStarter(this.fragment, completion);
      starter.scope = value;
      return starter;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      return ((ConstellationResultStarter) this.create((CoroutineScope) first, (Continuation) second)).invokeSuspend(Unit.INSTANCE);
   }
}
