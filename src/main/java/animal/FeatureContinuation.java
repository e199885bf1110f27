/*
 * Suspension state for EventCollector.handleEvent. On resumption it keeps the delivered value in
 * result and calls handleEvent again with itself. The collector then continues from the recorded
 * label.
 */
package animal;

import kotlin.coroutines.Continuation;

import coroutines.ContinuationBase;

public final class FeatureContinuation extends ContinuationBase {

    public EventCollector target;

    public Object result;

    public int label;

    public final EventCollector owner;

    public FeatureContinuation(EventCollector collector, Continuation continuation) {
        super(continuation);
        this.owner = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.handleEvent(null, this);
    }
}
