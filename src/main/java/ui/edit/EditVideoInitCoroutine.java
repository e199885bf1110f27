/*
 * Startup body for EditVideoFragment: run in a scope, it launches four child coroutines, each
 * given the fragment, and returns Unit without waiting for them. The scope arrives through create,
 * which stores it in L$0 on a new instance; invoke always goes through create and then runs
 * invokeSuspend.
 */
package ui.edit;


import com.dorlevan.cam.fragment.edit.EditVideoFragment;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import coroutines.LambdaImpl;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EditVideoInitCoroutine extends LambdaImpl implements Function2 {
   public Object L$0;
   public final EditVideoFragment this$0;

   public EditVideoInitCoroutine(EditVideoFragment fragment, Continuation completion) {
      super(2, completion);
      this.this$0 = fragment;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      // This is the scope saved by create; the children become jobs of this scope, so cancelling
      // it cancels all four.
      CoroutineScope scope = (CoroutineScope) this.L$0;
      // The context and start arguments are the defaults.
      BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CollectEventsSuspend(this.this$0, null));
      BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CollectEditStateSuspend(this.this$0, null));
      BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EditVideoStateCollector(this.this$0, null));
      BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EditVideoSecondStateCollector(this.this$0, null));
      // Completes right after launching; the four children run concurrently, and launch order does
      // not fix the order in which they make progress.
      return Unit.INSTANCE;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      EditVideoInitCoroutine coroutine = new EditVideoInitCoroutine(this.this$0, completion);
      coroutine.L$0 = value;
      return coroutine;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((EditVideoInitCoroutine) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }
}
