/*
 * Loads a TensorFlow Lite model and picks a classifier subclass for it. The create methods choose
 * the subclass from the Model value. The constructors build the shared Interpreter from model
 * bytes or a mapped file, adding a GPU delegate and a thread count as asked. Subclasses fill
 * imgData through addValue, which turns each unsigned byte into a float between -1 and 1, and then
 * run tflite on it.
 */
package com.velvotec.tilite;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.util.List;

import org.tensorflow.lite.Interpreter;
import org.tensorflow.lite.gpu.GpuDelegate;

/** Classifies images with Tensorflow Lite. */
public abstract class BaseClassifier {

    protected Model model;

    /**
     * The byte-array form has a case for all three Model values, so its default branch is only
     * reached if the enum gains a value.
     */
    public static BaseClassifier create(Model model, Device device, int np, byte[] modelFile) {

        switch (model) {
            case POINT:
                return new PointClassifier(model, device, np, modelFile);
            case CUT:
                return new FaceFrameClassifier(model, device, np, modelFile);
            case features:
                return new FeaturesClassifier(model, device, np, modelFile);
            default:
        }
        return null;
    }

    /**
     * Only POINT and CUT have cases here, so features falls to the default branch and the method
     * returns null.
     */
    public static BaseClassifier create(Model model, Device device, int np, MappedByteBuffer modelFile) {
        switch (model) {
            case POINT:
                return new PointClassifier(model, device, np, modelFile);
            case CUT:
                return new FaceFrameClassifier(model, device, np, modelFile);
            default:
        }
        return null;
    }

    /** Runs inference on the current input data. */
    public abstract void runInference();


    // 释放内存
    public abstract void release();

    public enum Device {CPU, GPU}

    public enum Model {POINT, CUT, features}

    /**
     * Interpreter that runs the TensorFlow Lite model.
     */
    Interpreter tflite;

    /**
     * Input data.
     */
    ByteBuffer imgData = null;


    /**
     * Initializes a {@code Classifier}.
     */
    public BaseClassifier(Device device, int np, byte[] modelFile) {
        // The model bytes are copied into a direct buffer with native byte order, which is the
        // form Interpreter accepts for an in-memory model.
        ByteBuffer buffer = ByteBuffer.allocateDirect(modelFile.length);
        buffer.order(ByteOrder.nativeOrder());
        buffer.put(modelFile);

        Interpreter.Options b = new Interpreter.Options();
        switch (device) {
            case CPU:
                break;
            case GPU:
                GpuDelegate.Options b_gpu = new GpuDelegate.Options();
                // The GPU delegate is told not to allow precision loss, so it keeps full float
                // precision.
                b_gpu.setPrecisionLossAllowed(false);
                GpuDelegate delegate = new GpuDelegate( b_gpu );
                b.addDelegate(delegate);
                break;
            default:
        }
        // np sets the interpreter thread count on both CPU and GPU.
        b.setNumThreads(np);
        tflite = new Interpreter(buffer, b);
    }

    /**
     * Initializes a {@code Classifier}.
     */
    public BaseClassifier(Device device, int np, MappedByteBuffer modelFile) {
        Interpreter.Options b = new Interpreter.Options();
        switch (device) {
            case CPU:
                break;
            case GPU:
                // Unlike the byte-array constructor, this one builds the GPU delegate with default
                // options and leaves the precision setting alone.
                GpuDelegate delegate = new GpuDelegate( new GpuDelegate.Options() );
                b.addDelegate(delegate);
                break;
            default:
        }
        b.setNumThreads(np);
        tflite = new Interpreter(modelFile, b);
    }


    /**
     * Get the number of bytes that is used to store a single color channel value.
     */
    public abstract int getNumBytesPerChannel();

    /**
     * Add pixelValue to imgData
     **/
    public void addValue(byte[] byteValue) {
        // Each byte is read unsigned (& 0xff gives 0..255) and written as one 4-byte float at the
        // buffer's current position, so imgData needs four bytes of room per input byte. For
        // example, byte -1 reads as 255 and is written as 1.0.
        for(int i = 0; i < byteValue.length; ++i) {
            int value = (int) (byteValue[i] & 0xff )  ;
            imgData.putFloat( Matlab( value ) );
        }
    }

    // Maps a value in 0..255 to -1..1.
    private float Matlab(float var) {
        // Examples: 0 gives -1, 255 gives 1, and 127.5 gives 0.
        return 2*var/255-1;
    }

}
