/*
 * Runs the POINT model on batches of 96×96×3 inputs, each of which gives 207 floats. Every
 * recognize method first resizes input tensor 0 to the batch size. The model then runs from raw
 * bytes normalized by addValue, from a prefilled ByteBuffer, or into a direct ByteBuffer through
 * recognizeToBuffer. labelProbArray is rebuilt with one row per batch item.
 */
package com.velvotec.tilite;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;

public class PointClassifier extends BaseClassifier {

    /**
     * Number of output floats per batch item.
     */
    private final int dataSize = 207;
    private float[][] labelProbArray;
    private ByteBuffer outputBuffer;
    private ByteBuffer inputBuffer;

    public PointClassifier(Model model, Device device, int np, byte[] modelFile) {
        super(device, np, modelFile);
        // This constructor leaves labelProbArray null until a recognize call creates it, so
        // calling runInference first passes a null output.
        this.model = model;
    }

    public PointClassifier(Model model, Device device, int np, MappedByteBuffer modelFile) {
        super(device, np, modelFile);
        this.model = model;
        labelProbArray = new float[1][dataSize];
    }

    private void convertBGRToByteBuffer( byte[] buffer, int batch) {

        // For the tensor shape set by recognize, the byte count is batch×96×96×3. For example,
        // batch 2 gives 55296 bytes, so imgData is 221184 bytes.
        imgData = ByteBuffer.allocateDirect( this.getNumBytesPerChannel() * buffer.length );
        imgData.order( ByteOrder.nativeOrder() );
        if (imgData == null) {
            return;
        }
        imgData.rewind();

        addValue( buffer );
        createResult(batch);
    }

    private void createResult(int batch){
        labelProbArray = new float[batch][dataSize];
    }


    @Override
    public void runInference() {
        tflite.run(imgData, labelProbArray);
    }


    @Override
    public void release() {
        if( imgData != null){
            imgData.clear();
        }
        tflite.close();
    }

    /**
     * 96*96*3
     * */
    public ByteBuffer recognizeToBuffer(ByteBuffer inputBuffer, int batch) {
        // For example, batch 3 gives 4 × 3 × 207 = 2484 bytes.
        int bufferSize = this.getNumBytesPerChannel() * (batch * dataSize);
        ByteBuffer outputBuffer = ByteBuffer.allocateDirect(bufferSize);
        int[] shape = new int[]{batch, 96, 96, 3};
        // The input is resized before every run because the batch size can change from call to
        // call.
        tflite.resizeInput(0, shape);
        outputBuffer.order(ByteOrder.nativeOrder());
        tflite.run(inputBuffer, outputBuffer);
        return outputBuffer;
    }


    @Override
    public int getNumBytesPerChannel() {
        return Float.SIZE / Byte.SIZE;
    }

    /**
     * 96*96*3
     * */
    public float[][] recognize(byte[] buffer, int batch) {
        // The resize comes first, and the conversion then sizes labelProbArray to the same batch.
        tflite.resizeInput(0, new int[]{batch, 96, 96, 3});
        convertBGRToByteBuffer(buffer, batch);
        runInference();
        return labelProbArray;
    }


    /**
     * 96*96*3
     * */
    public float[][] recognize(ByteBuffer inputBuffer, int batch){
        tflite.resizeInput(0, new int[]{batch, 96, 96, 3});
        // A fresh array sized to the batch is made on every call, so earlier results stay intact.
        labelProbArray = new float[batch][dataSize];
        tflite.run(inputBuffer, labelProbArray);
        return labelProbArray;
    }



}
