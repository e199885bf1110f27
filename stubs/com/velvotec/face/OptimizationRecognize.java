package com.velvotec.face;

/** Stand-in for the velvotec FaceApp SDK: the model kinds initTensor takes. */
public final class OptimizationRecognize {
    private OptimizationRecognize() {
    }

    public enum Model {FACE_BOXES, FACE_POINT, FACE_FEATRUE}
}
