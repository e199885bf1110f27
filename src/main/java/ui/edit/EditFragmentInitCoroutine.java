/*
 * Coroutine body that, run in a scope, launches nine child coroutines that each get the
 * EditFragment, then returns Unit without waiting for them. create builds a fresh instance and
 * stores the scope in L$0; invoke always goes through create and then runs invokeSuspend on that
 * instance.
 */
package ui.edit;


import com.dorlevan.cam.fragment.edit.EditFragment;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import coroutines.LambdaImpl;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EditFragmentInitCoroutine extends LambdaImpl implements Function2 {
   public Object L$0;
   public final EditFragment this$0;

   public EditFragmentInitCoroutine(EditFragment fragment, Continuation completion) {
      super(2, completion);
      this.this$0 = fragment;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      // L$0 holds the scope set by create; invoke always goes through create, so the scope is
      // present on that path.
      CoroutineScope scope = (CoroutineScope) this.L$0;
      // Each launch uses an empty context and default start, so the children take the scope's
      // context and are scheduled at once; they run concurrently and this body does not wait for
      // any of them.
      BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EditStateCollector(this.this$0, null));
      BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EditSecondStateCollector(this.this$0, null));
      BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EditThirdStateCollector(this.this$0, null));
      BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EditLoadCollector(this.this$0, null));
      BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EditFlagCollector(this.this$0, null));
      BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EditGlobalFlagCollector(this.this$0, null));
      BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EditDelayCollector(this.this$0, null));
      BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EditAltFlagCollector(this.this$0, null));
      BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EditVideoFlagCollector(this.this$0, null));
      // Returns as soon as all nine are launched; the children belong to the scope's job, not to
      // this body.
      return Unit.INSTANCE;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      EditFragmentInitCoroutine coroutine = new EditFragmentInitCoroutine(this.this$0, completion);
      coroutine.L$0 = value;
      return coroutine;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((EditFragmentInitCoroutine) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }
}
