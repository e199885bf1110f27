package com.dorlevan.cam.fragment.animal;

/**
 * Stand-in for the app's JNI library "native-lib" (FaceMorphing.morphFace) and for loading the
 * OpenCV native library: neither exists on the JVM. Loading does nothing (the OpenCV stand-in is
 * plain Java), and morphFace leaves the destination Mat as it is (no warping is done).
 */
public final class FaceMorphNative {
    private FaceMorphNative() {
    }

    public static void loadLibrary(String name) {
    }

    public static void morphFace(long faceMat, float[] facePoints, long animalMat, float[] animalPoints,
                                 long mat, float alpha) {
    }
}
