package animal;

import continuation.Continuation2;

import coroutines.ContinuationBase;

/**
 * Resume state for EventCollector.handleEvent. Label records where to resume, and result holds the
 * resume value.
 */
public final class FeatureContinuation extends ContinuationBase {

    public EventCollector target;

    public Object result;

    public int label;

    public final EventCollector owner;

    public FeatureContinuation(EventCollector collector, Continuation2 continuation) {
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
