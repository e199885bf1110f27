package com.google.mlkit.vision.face;

/** Stand-in for ML Kit face-detection: detector options (kept, not acted on). */
public class FaceDetectorOptions {
    public static final int PERFORMANCE_MODE_FAST = 1;
    public static final int PERFORMANCE_MODE_ACCURATE = 2;
    public static final int LANDMARK_MODE_NONE = 1;
    public static final int LANDMARK_MODE_ALL = 2;
    public static final int CONTOUR_MODE_NONE = 1;
    public static final int CONTOUR_MODE_ALL = 2;
    public static final int CLASSIFICATION_MODE_NONE = 1;
    public static final int CLASSIFICATION_MODE_ALL = 2;

    private final int performanceMode;
    private final int landmarkMode;
    private final int contourMode;
    private final int classificationMode;
    private final float minFaceSize;
    private final boolean trackingEnabled;

    private FaceDetectorOptions(Builder b) {
        performanceMode = b.performanceMode;
        landmarkMode = b.landmarkMode;
        contourMode = b.contourMode;
        classificationMode = b.classificationMode;
        minFaceSize = b.minFaceSize;
        trackingEnabled = b.trackingEnabled;
    }

    public int getPerformanceMode() { return performanceMode; }
    public int getLandmarkMode() { return landmarkMode; }
    public int getContourMode() { return contourMode; }
    public int getClassificationMode() { return classificationMode; }
    public float getMinFaceSize() { return minFaceSize; }
    public boolean isTrackingEnabled() { return trackingEnabled; }

    public static class Builder {
        private int performanceMode = PERFORMANCE_MODE_FAST;
        private int landmarkMode = LANDMARK_MODE_NONE;
        private int contourMode = CONTOUR_MODE_NONE;
        private int classificationMode = CLASSIFICATION_MODE_NONE;
        private float minFaceSize = 0.1f;
        private boolean trackingEnabled;

        public Builder setPerformanceMode(int mode) { performanceMode = mode; return this; }
        public Builder setLandmarkMode(int mode) { landmarkMode = mode; return this; }
        public Builder setContourMode(int mode) { contourMode = mode; return this; }
        public Builder setClassificationMode(int mode) { classificationMode = mode; return this; }
        public Builder setMinFaceSize(float size) { minFaceSize = size; return this; }
        public Builder enableTracking() { trackingEnabled = true; return this; }
        public FaceDetectorOptions build() { return new FaceDetectorOptions(this); }
    }
}
