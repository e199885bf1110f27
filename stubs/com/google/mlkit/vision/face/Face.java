/*
 * Unlike ML Kit's Face, it has no getLandmark(int), head angles, or smiling and eye-open
 * probabilities.
 */
package com.google.mlkit.vision.face;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ML Kit face-detection: a detected face (box, contours, landmarks).
 */
public class Face {
    private final Rect boundingBox;
    private final List<FaceContour> contours;
    private final List<FaceLandmark> landmarks;

    public Face(Rect boundingBox, List<FaceContour> contours, List<FaceLandmark> landmarks) {
        this.boundingBox = boundingBox;
        this.contours = contours;
        this.landmarks = landmarks;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }

    public FaceContour getContour(int type) {
        for (FaceContour c : contours) {
            if (c.getFaceContourType() == type) return c;
        }
        return null;
    }

    public List<FaceContour> getAllContours() {
        return new ArrayList<>(contours);
    }

    public List<FaceLandmark> getAllLandmarks() {
        return new ArrayList<>(landmarks);
    }
}
