package app.camera;

import android.graphics.Rect;

import detection.FaceDetectResult;

public interface ItemFilter {
    boolean accepts(FaceDetectResult faceDetectResult);

    boolean acceptsInBounds(FaceDetectResult faceDetectResult, Rect rect);
}
