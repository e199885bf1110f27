package org.tensorflow.lite.gpu;

import org.tensorflow.lite.Delegate;

/** Stand-in for TensorFlow Lite GPU: a delegate that is never used for work. */
public class GpuDelegate implements Delegate, AutoCloseable {
    public GpuDelegate(Options options) {
    }

    public GpuDelegate() {
    }

    @Override
    public void close() {
    }

    public static class Options {
        boolean precisionLossAllowed = true;

        public Options setPrecisionLossAllowed(boolean precisionLossAllowed) {
            this.precisionLossAllowed = precisionLossAllowed;
            return this;
        }
    }
}
