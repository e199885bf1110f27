package org.opencv.core;

/** Stand-in for OpenCV (opencv_java4): element type codes (depth + channels). */
public final class CvType {
    public static final int CV_8U = 0, CV_8S = 1, CV_16U = 2, CV_16S = 3, CV_32S = 4, CV_32F = 5, CV_64F = 6;
    public static final int CV_8UC1 = makeType(CV_8U, 1), CV_8UC3 = makeType(CV_8U, 3), CV_8UC4 = makeType(CV_8U, 4);
    public static final int CV_32FC1 = makeType(CV_32F, 1);

    private CvType() {
    }

    public static int makeType(int depth, int channels) {
        return (depth & 7) + ((channels - 1) << 3);
    }

    public static int CV_8UC(int ch) {
        return makeType(CV_8U, ch);
    }

    public static int CV_32FC(int ch) {
        return makeType(CV_32F, ch);
    }

    public static int channels(int type) {
        return (type >> 3) + 1;
    }

    public static int depth(int type) {
        return type & 7;
    }
}
