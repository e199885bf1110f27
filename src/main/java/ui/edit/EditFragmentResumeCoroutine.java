/*
 * On resumption this body rethrows any failed result, calls refreshResult on the EditFragment once
 * and returns Unit. Each invoke builds a fresh instance through create, which discards its value
 * argument, so each call runs on its own instance.
 */
package ui.edit;


import com.dorlevan.cam.fragment.edit.EditFragment;

import kotlin.coroutines.Continuation;
import coroutines.LambdaImpl;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EditFragmentResumeCoroutine extends LambdaImpl implements Function2 {
   public final EditFragment this$0;

   public EditFragmentResumeCoroutine(EditFragment fragment, Continuation completion) {
      super(2, completion);
      this.this$0 = fragment;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      this.this$0.refreshResult();
      return Unit.INSTANCE;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new EditFragmentResumeCoroutine(this.this$0, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((EditFragmentResumeCoroutine) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }
}
