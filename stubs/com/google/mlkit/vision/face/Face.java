package com.google.mlkit.vision.face;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ML Kit face-detection: a detected face. The stand-in detector finds none, so this
 * is only built by tests.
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

    public Integer getTrackingId() {
        return null;
    }

    public float getHeadEulerAngleX() {
        return 0f;
    }

    public float getHeadEulerAngleY() {
        return 0f;
    }

    public float getHeadEulerAngleZ() {
        return 0f;
    }

    public Float getSmilingProbability() {
        return null;
    }

    public Float getLeftEyeOpenProbability() {
        return null;
    }

    public Float getRightEyeOpenProbability() {
        return null;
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

    public FaceLandmark getLandmark(int type) {
        for (FaceLandmark l : landmarks) {
            if (l.getLandmarkType() == type) return l;
        }
        return null;
    }

    public List<FaceLandmark> getAllLandmarks() {
        return new ArrayList<>(landmarks);
    }
}
