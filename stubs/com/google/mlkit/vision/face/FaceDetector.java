package com.google.mlkit.vision.face;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for ML Kit face-detection. The face model does not run on the JVM, so every image
 * completes at once with no faces.
 */
public class FaceDetector implements Closeable {
    private final FaceDetectorOptions options;

    FaceDetector(FaceDetectorOptions options) {
        this.options = options;
    }

    public Task<List<Face>> process(InputImage image) {
        return Tasks.forResult(Collections.<Face>emptyList());
    }

    public FaceDetectorOptions getOptions() {
        return options;
    }

    @Override
    public void close() {
    }
}
