package com.velvotec;

import android.content.Context;

import com.velvotec.bean.FaceFeatures;
import com.velvotec.face.OptimizationRecognize;

/**
 * Stand-in for the velvotec FaceApp SDK (native face models, not available on the JVM): init and
 * model loading do nothing, the models never report loaded, and detection finds no faces.
 */
public final class FaceApp {
    private FaceApp() {
    }

    public static void init(Context context, Object key) {
    }

    public static boolean isLoadSuccess() {
        return false;
    }

    public static void setDebugger(boolean debug) {
    }

    public static void initTensor(int threads, OptimizationRecognize.Model... models) {
    }

    public static FaceFeatures[] detectFeatures(byte[] rgb, int width, int height) {
        return new FaceFeatures[0];
    }
}
