/*
 * Runs the features model on a caller-filled input buffer and returns its three float outputs, of
 * sizes 1, 2 and 5, in a map keyed by output index. runInference does nothing, so
 * recognizeToBuffer is the only method here that runs the model.
 */
package com.velvotec.tilite;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class FeaturesClassifier extends BaseClassifier {

    public FeaturesClassifier(Model model, Device device, int np, byte[] modelFile) {
        super(device, np, modelFile);
    }

    @Override
    public void runInference() {

    }

    @Override
    public void release() {
        if( imgData != null){
            imgData.clear();
        }
        // The interpreter is closed but the tflite reference is kept.
        tflite.close();
    }

    @Override
    public int getNumBytesPerChannel() {
        return Float.SIZE / Byte.SIZE;
    }

    public Map<Integer, Object> recognizeToBuffer(ByteBuffer inputBuffer) {
        // New output arrays are made on every call, so earlier results are not overwritten. Map
        // keys 0 to 2 are output tensor indices.
        float[][] output = new float[1][1];
        float[][] output1 = new float[1][2];
        float[][] output2 = new float[1][5];
        Object[] inputs = {inputBuffer};
        Map<Integer, Object> outputMap = new HashMap<>();
        outputMap.put(0, output);
        outputMap.put(1, output1);
        outputMap.put(2, output2);
        tflite.runForMultipleInputsOutputs(inputs, outputMap);
        return outputMap;
    }


}
