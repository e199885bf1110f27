/*
 * Shared two-argument function that takes a running value and a coroutine context element, and
 * advances the value only for thread context elements; for any other element it returns the value
 * unchanged.
 */
package app.concurrent;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.ThreadContextElement;
import kotlin.jvm.internal.Lambda;

public final class ContextSizeCounter extends Lambda implements Function2 {
   public static final ContextSizeCounter INSTANCE = new ContextSizeCounter();

   public ContextSizeCounter() {
      super(2);
   }

   // Counts thread context elements; a count of zero yields the element itself.
   @Override
   public final Object invoke(Object count, Object element) {
     CoroutineContext.Element element1=(CoroutineContext.Element)element;
      if(element1 instanceof ThreadContextElement){
         Integer counter = count instanceof Integer ? (Integer)count : null;
         // A value that is not an Integer, such as an element returned by an earlier call, counts
         // as 1, so the next thread element gives 2.
         int n = counter != null ? counter.intValue() : 1;
         return n == 0 ? element1 : n + 1;
      }
      return count;
   }
}
