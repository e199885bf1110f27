package org.opencv.core;

/** Stand-in for OpenCV (opencv_java4): a column vector of 6-float elements (triangles). */
public class MatOfFloat6 extends Mat {
    public MatOfFloat6() {
        super();
    }

    public void fromArray(float... a) {
        create(a.length / 6, 1, CvType.CV_32FC(6));
        put(0, 0, a);
    }

    public float[] toArray() {
        float[] a = new float[rows * 6];
        if (a.length > 0) get(0, 0, a);
        return a;
    }
}
