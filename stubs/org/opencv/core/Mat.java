package org.opencv.core;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for OpenCV (opencv_java4): a dense matrix held in Java arrays (8-bit or 32-bit float
 * elements). nativeObj is only a handle number here; there is no native memory.
 */
public class Mat {
    private static final AtomicLong HANDLES = new AtomicLong(1);

    public final long nativeObj;
    int rows;
    int cols;
    int type;
    byte[] bytes = new byte[0];
    float[] floats = new float[0];

    public Mat() {
        nativeObj = HANDLES.getAndIncrement();
    }

    public Mat(int rows, int cols, int type) {
        this();
        create(rows, cols, type);
    }

    public Mat(Size size, int type) {
        this((int) size.height, (int) size.width, type);
    }

    public void create(int rows, int cols, int type) {
        this.rows = rows;
        this.cols = cols;
        this.type = type;
        int n = rows * cols * CvType.channels(type);
        if (CvType.depth(type) == CvType.CV_32F) {
            floats = new float[n];
            bytes = new byte[0];
        } else {
            bytes = new byte[n];
            floats = new float[0];
        }
    }

    public static Mat zeros(Size size, int type) {
        return new Mat(size, type);
    }

    public static Mat zeros(int rows, int cols, int type) {
        return new Mat(rows, cols, type);
    }

    public int rows() {
        return rows;
    }

    public int cols() {
        return cols;
    }

    public int type() {
        return type;
    }

    public int channels() {
        return CvType.channels(type);
    }

    public int depth() {
        return CvType.depth(type);
    }

    public Size size() {
        return new Size(cols, rows);
    }

    public long total() {
        return (long) rows * cols;
    }

    public boolean empty() {
        return total() == 0;
    }

    /** Element count when this is a vector (one column) of elemChannels-channel elements, else -1. */
    public int checkVector(int elemChannels) {
        if (cols == 1 && channels() == elemChannels) return rows;
        if (rows == 1 && channels() == elemChannels) return cols;
        if (empty()) return 0;
        return -1;
    }

    public int get(int row, int col, float[] data) {
        int from = (row * cols + col) * channels();
        int n = Math.min(data.length, floats.length - from);
        System.arraycopy(floats, from, data, 0, n);
        return n * 4;
    }

    public int get(int row, int col, byte[] data) {
        int from = (row * cols + col) * channels();
        int n = Math.min(data.length, bytes.length - from);
        System.arraycopy(bytes, from, data, 0, n);
        return n;
    }

    public int put(int row, int col, float[] data) {
        int from = (row * cols + col) * channels();
        int n = Math.min(data.length, floats.length - from);
        System.arraycopy(data, 0, floats, from, n);
        return n * 4;
    }

    public int put(int row, int col, byte[] data) {
        int from = (row * cols + col) * channels();
        int n = Math.min(data.length, bytes.length - from);
        System.arraycopy(data, 0, bytes, from, n);
        return n;
    }

    public void release() {
        create(0, 0, type);
    }

    @Override
    public String toString() {
        return "Mat [ " + rows + "*" + cols + "*type " + type + " ]";
    }
}
