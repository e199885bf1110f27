package com.google.mlkit.vision.face;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for ML Kit face-detection. The face model does not run on the JVM: each picture
 * completes at once with the face SkinFaceFinder finds in it, or none. A camera frame carries no
 * pixels here, so it has no face.
 */
public class FaceDetector implements Closeable {
    FaceDetector() {
    }

    public Task<List<Face>> process(InputImage image) {
        Bitmap bitmap = image.getBitmapInternal();
        if (bitmap == null) return Tasks.forResult(Collections.<Face>emptyList());
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Rect box = SkinFaceFinder.find(pixels, width, height);
        if (box == null) return Tasks.forResult(Collections.<Face>emptyList());
        return Tasks.forResult(Collections.singletonList(SkinFaceFinder.faceIn(box)));
    }

    @Override
    public void close() {
    }
}
