package org.tensorflow.lite;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for TensorFlow Lite (native runtime, not available on the JVM): the model is kept but
 * never run, so run calls leave the outputs as they were.
 */
public final class Interpreter implements AutoCloseable {
    private final ByteBuffer model;
    private final Options options;

    public Interpreter(ByteBuffer model, Options options) {
        this.model = model;
        this.options = options;
    }

    public void run(Object input, Object output) {
    }

    public void runForMultipleInputsOutputs(Object[] inputs, Map<Integer, Object> outputs) {
    }

    public void resizeInput(int idx, int[] dims) {
    }

    @Override
    public void close() {
    }

    public static class Options {
        final List<Delegate> delegates = new ArrayList<>();
        int numThreads = -1;

        public Options setNumThreads(int numThreads) {
            this.numThreads = numThreads;
            return this;
        }

        public Options addDelegate(Delegate delegate) {
            delegates.add(delegate);
            return this;
        }
    }
}
