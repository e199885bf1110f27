/*
 * Continuation state for VideoStateCollector.handleState, holding the label and slots for the
 * collector, a FuncUiData and the EditVideoFragment; invokeSuspend saves the incoming result and
 * calls handleState again with null and itself, so handleState can read this saved state.
 */
package ui.edit;

import com.dorlevan.cam.fragment.edit.EditVideoFragment;

import app.ui.FuncUiData;
import kotlin.coroutines.Continuation;
import coroutines.ContinuationBase;

public final class EditVideoContinuation extends ContinuationBase {
   public VideoStateCollector L$0;
   public FuncUiData L$1;
   public EditVideoFragment L$2;
   public int label;
   public Object result;
   public final VideoStateCollector this$0;

   public EditVideoContinuation(VideoStateCollector collector, Continuation completion) {
      super(completion);
      this.this$0 = collector;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Flags the continuation as resumed before re-entering the suspending call
      this.label |= Integer.MIN_VALUE;
      return this.this$0.handleState(null, this);
   }
}
