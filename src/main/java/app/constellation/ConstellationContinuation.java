/*
 * Holds the state that ConstellationListCollector.updateList keeps between suspensions: label
 * bits, the saved owner and results, and the value it resumes with. Resuming calls updateList
 * again with this object.
 */
package app.constellation;

import kotlin.coroutines.Continuation;
import coroutines.ContinuationBase;

import java.util.List;

public final class ConstellationContinuation extends ContinuationBase {
   /**
    * The sign bit is set on each resume by invokeSuspend; the other bits are left to updateList.
    */
   public int labelBits;
   public ConstellationListCollector owner;
   public List results;
   public Object result;
   public final ConstellationListCollector target;

   public ConstellationContinuation(ConstellationListCollector target, Continuation completion) {
      super(completion);
      this.target = target;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Flag the continuation as resumed before re-entering the suspend function.
      this.labelBits |= Integer.MIN_VALUE;
      return this.target.updateList(null, this);
   }
}
