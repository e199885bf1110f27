/*
 * Continuation state for EditCallback.handleResult, holding the label and saved EditFragment and
 * Result slots; on resume it stores the incoming result and calls handleResult again with null and
 * itself, so handleResult can read the saved label and slots.
 */
package ui.edit;

import com.dorlevan.cam.fragment.edit.EditFragment;

import kotlin.coroutines.Continuation;
import coroutines.ContinuationBase;
import result.Result;

public final class EditFragmentContinuation extends ContinuationBase {
   public EditFragment L$0;
   public Result L$1;
   public int label;
   public Object result;
   public final EditCallback this$0;

   public EditFragmentContinuation(EditCallback callback, Continuation completion) {
      super(completion);
      this.this$0 = callback;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Flags the continuation as resumed before re-entering the suspending call
      this.label |= Integer.MIN_VALUE;
      return this.this$0.handleResult(null, this);
   }
}
