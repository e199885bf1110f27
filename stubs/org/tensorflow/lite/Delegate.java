package org.tensorflow.lite;

/** Stand-in for TensorFlow Lite: a hardware delegate. */
public interface Delegate {
}
