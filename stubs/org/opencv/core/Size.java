package org.opencv.core;

/** Stand-in for OpenCV (opencv_java4): a width x height pair. */
public class Size {
    public double width, height;

    public Size(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public Size() {
        this(0, 0);
    }

    @Override
    public String toString() {
        return (int) width + "x" + (int) height;
    }
}
