package com.google.mlkit.vision.face;

/** Stand-in for ML Kit face-detection: hands out detectors (see FaceDetector). */
public final class FaceDetection {
    private FaceDetection() {
    }

    public static FaceDetector getClient(FaceDetectorOptions options) {
        return new FaceDetector();
    }
}
