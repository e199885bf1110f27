package app.camera;

import android.graphics.Rect;

import com.google.mlkit.vision.face.Face;

public interface ItemFilter {
    boolean accepts(Face faceDetectResult);

    boolean acceptsInBounds(Face faceDetectResult, Rect rect);
}
