package collections;

/**
 * The states of a ComputingIterator: Ready holds a computed value, NotReady computes the next one,
 * Done is exhausted, Failed is left by a computeNext that threw or set nothing.
 */
public enum IteratorState {
    Ready,
    NotReady,
    Done,
    Failed
}
