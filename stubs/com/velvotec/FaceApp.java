package com.velvotec;

import android.content.Context;

import com.google.mlkit.vision.face.SkinFaceFinder;
import com.velvotec.bean.FaceFeatures;
import com.velvotec.face.OptimizationRecognize;

/**
 * Stand-in for the velvotec FaceApp SDK (native face models, not available on the JVM). The SDK
 * is licensed by the key init receives: with no key its models never load and detection finds
 * nothing. Licensed, initTensor marks the models loaded and detectFeatures finds a face by the
 * ML Kit stand-in's skin rule (SkinFaceFinder); the race is not estimated (OTHER).
 */
public final class FaceApp {
    private static boolean licensed;
    private static boolean loaded;

    private FaceApp() {
    }

    public static void init(Context context, Object key) {
        licensed = key instanceof String && !((String) key).isEmpty();
    }

    public static boolean isLoadSuccess() {
        return loaded;
    }

    public static void setDebugger(boolean debug) {
    }

    public static void initTensor(int threads, OptimizationRecognize.Model... models) {
        loaded = licensed;
    }

    /** rgb holds three bytes (red, green, blue) a pixel, row by row. */
    public static FaceFeatures[] detectFeatures(byte[] rgb, int width, int height) {
        if (!loaded) return new FaceFeatures[0];
        int[] argb = new int[width * height];
        for (int i = 0; i < argb.length; i++) {
            argb[i] = 0xff000000 | (rgb[i * 3] & 0xff) << 16 | (rgb[i * 3 + 1] & 0xff) << 8 | (rgb[i * 3 + 2] & 0xff);
        }
        if (SkinFaceFinder.find(argb, width, height) == null) return new FaceFeatures[0];
        FaceFeatures face = new FaceFeatures();
        face.race = FaceFeatures.Race.OTHER;
        return new FaceFeatures[]{face};
    }
}
