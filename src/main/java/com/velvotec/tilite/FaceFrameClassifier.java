/*
 * Runs the CUT model through two paths. In the older path, recognize either fills imgData from raw
 * bytes or takes a caller's buffer, and writes into the shared labelProbArray of shape
 * [1][4420][6]. In the buffer path, the caller fills the buffer that writeInputBuffer returns and
 * then calls recognizeToBuffer for one output or recognizeMap for three. inputBuffer is the state
 * shared between writeInputBuffer and the two buffer methods. release closes the interpreter and
 * nulls every buffer, so no other method works after it.
 */
package com.velvotec.tilite;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class FaceFrameClassifier extends BaseClassifier {


    /**
     * Output array for the recognize methods: one batch of 4420 rows with 6 floats each. It is
     * reused, so each call overwrites the last result.
     */
    private float[][][] labelProbArray = null;
    private ByteBuffer outBuffer;
    private ByteBuffer inputBuffer;


    public FaceFrameClassifier(Model model, Device device, int np, byte[] modelFile) {
        super(device, np, modelFile);
        this.model = model;
        labelProbArray = new float[1][4420][6];
        // 4 bytes per float × 4420 × 4 = 70720 bytes of raw output for recognizeToBuffer.
        int size = this.getNumBytesPerChannel() * 4420 * 4;
        outBuffer = ByteBuffer.allocateDirect( size );
        // 4 × 480 × 480 = 921600 bytes, which is room for 230400 floats.
        inputBuffer = ByteBuffer.allocateDirect( this.getNumBytesPerChannel() * 480 * 480 );
    }

    /**
     * Allocates outBuffer and inputBuffer with the same sizes as the byte-array constructor,
     * for writeInputBuffer, recognizeToBuffer and recognizeMap.
     */
    public FaceFrameClassifier(Model model, Device device, int np, MappedByteBuffer modelFile) {
        super(device, np, modelFile);
        this.model = model;
        labelProbArray = new float[1][4420][6];
        outBuffer = ByteBuffer.allocateDirect( this.getNumBytesPerChannel() * 4420 * 4 );
        inputBuffer = ByteBuffer.allocateDirect( this.getNumBytesPerChannel() * 480 * 480 );
    }


    /**
     * Writes Image data into a {@code ByteBuffer}.
     */
    private void convertBitmapToByteBuffer( byte[] byteArray) {
        // A new buffer is allocated on every call, sized at four bytes per input byte because
        // addValue writes one float per byte.
        imgData = ByteBuffer.allocateDirect( this.getNumBytesPerChannel() * byteArray.length);
        imgData.order(ByteOrder.nativeOrder());

        if (imgData == null) {
            return;
        }
        imgData.rewind();
        addValue( byteArray );
    }

    @Override
    public int getNumBytesPerChannel() {
        return Float.SIZE / Byte.SIZE;
    }


    @Override
    public void runInference() {
        tflite.run(imgData, labelProbArray);
    }


    public ByteBuffer writeInputBuffer(){
        // clear sets the position to 0 and the limit to the capacity, so the caller writes from
        // the start of the buffer.
        inputBuffer.clear();
        inputBuffer.position( 0 );
        return inputBuffer;
    }

    public ByteBuffer recognizeToBuffer(){
        // Clearing first lets the interpreter write from position 0. The same buffer is returned
        // on every call, so the next call overwrites its contents.
        outBuffer.clear();
        tflite.run(inputBuffer, outBuffer );
        return outBuffer;
    }

    public Map<Integer, Object> recognizeMap(){
        Map<Integer, Object> outputMap = new HashMap<>();
        // The map keys are output tensor indices. Output 0 gets 4420×4 floats, output 1 gets
        // twenty ints, and output 2 gets a 4-byte native-order buffer that holds a single value.
        float[][] coordinate = new float[4420][4];
        int[] dimension = new int[20];
        ByteBuffer score = ByteBuffer.allocateDirect(4);
        score.position( 0 );
        score.order(ByteOrder.nativeOrder());
        outputMap.put(0, coordinate);
        outputMap.put(1, dimension);
        outputMap.put(2, score);

        Object[] inputs = {inputBuffer};
        // The elapsed milliseconds of the run are logged at error level.
        long start = System.currentTimeMillis();
        tflite.runForMultipleInputsOutputs(inputs, outputMap);
        long end = System.currentTimeMillis();
        Log.e("裁剪耗时", (end - start)+" " );
        return outputMap;
    }



    /**
     * 直接返回模型输出
     * */
    @Deprecated
    public float[][][] recognize( byte[] arrayBytes ) {
        // Converts the bytes into imgData, runs the model, and returns the shared array.
        convertBitmapToByteBuffer(arrayBytes);
        runInference();
        return labelProbArray;
    }


    /**
     * 直接返回模型输出
     * ByteBuffer
     * */
    @Deprecated
    public float[][][] recognize( ByteBuffer buffer ) {
        // The buffer goes straight to the interpreter with no conversion, so it must already hold
        // the model's input.
        tflite.run(buffer, labelProbArray);
        return labelProbArray;
    }

    /**
     * Closes tflite to release resources.
     */
    @Override
    public void release() {
        // After this, tflite is null, so any later run call throws NullPointerException.
        if( imgData != null){ imgData.clear(); }
        if( outBuffer != null){ outBuffer.clear(); }
        if( inputBuffer != null){ inputBuffer.clear(); }
        tflite.close();
        tflite = null;
        imgData = null;
        outBuffer = null;
        inputBuffer = null;
    }

}
