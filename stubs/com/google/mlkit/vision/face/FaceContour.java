package com.google.mlkit.vision.face;

import android.graphics.PointF;

import java.util.List;

/** Stand-in for ML Kit face-detection: one contour of a face (type and points). */
public class FaceContour {
    private final int type;
    private final List<PointF> points;

    public FaceContour(int type, List<PointF> points) {
        this.type = type;
        this.points = points;
    }

    public int getFaceContourType() {
        return type;
    }

    public List<PointF> getPoints() {
        return points;
    }
}
