package com.dorlevan.cam.fragment.animal;

import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.imgproc.Imgproc;

/**
 * Stand-in for the app's JNI library "native-lib" (FaceMorphing.morphFace), which can't be had
 * here; the OpenCV library itself is the served org.openpnp:opencv, loaded from its jar. The morph
 * is a plain triangle warp: each triangle of the face (six floats of facePoints) and the animal's
 * triangle at the same place (animalPoints) are both warped by their affine transforms onto the
 * triangle between them at alpha, blended by alpha, and drawn into the destination.
 */
public final class FaceMorphNative {
    private FaceMorphNative() {
    }

    public static void loadLibrary(String name) {
        if ("opencv_java4".equals(name)) {
            nu.pattern.OpenCV.loadLocally();
        }
    }

    public static void morphFace(long faceMat, float[] facePoints, long animalMat, float[] animalPoints,
                                 long mat, float alpha) {
        Mat face = new Borrowed(faceMat), animal = new Borrowed(animalMat), dest = new Borrowed(mat);
        for (int i = 0; i + 6 <= facePoints.length && i + 6 <= animalPoints.length; i += 6) {
            Point[] from = triangle(facePoints, i), to = triangle(animalPoints, i), between = new Point[3];
            for (int k = 0; k < 3; k++) {
                between[k] = new Point((1 - alpha) * from[k].x + alpha * to[k].x, (1 - alpha) * from[k].y + alpha * to[k].y);
            }
            Rect box = bounds(between, dest);
            if (box.width <= 0 || box.height <= 0) continue;
            Mat blend = new Mat();
            Core.addWeighted(warp(face, from, between, box), 1 - alpha, warp(animal, to, between, box), alpha, 0, blend);
            Point[] local = new Point[3];
            for (int k = 0; k < 3; k++) local[k] = new Point(Math.round(between[k].x - box.x), Math.round(between[k].y - box.y));
            Mat mask = Mat.zeros(box.height, box.width, CvType.CV_8UC1);
            Imgproc.fillConvexPoly(mask, new MatOfPoint(local), new Scalar(255));
            blend.copyTo(dest.submat(box), mask);
        }
    }

    /** The part of source within triangle src, warped onto triangle dst and cut to box. */
    private static Mat warp(Mat source, Point[] src, Point[] dst, Rect box) {
        Rect from = bounds(src, source);
        if (from.width <= 0 || from.height <= 0) return Mat.zeros(box.height, box.width, source.type());
        Point[] a = new Point[3], b = new Point[3];
        for (int k = 0; k < 3; k++) {
            a[k] = new Point(src[k].x - from.x, src[k].y - from.y);
            b[k] = new Point(dst[k].x - box.x, dst[k].y - box.y);
        }
        Mat out = new Mat();
        Mat transform = Imgproc.getAffineTransform(new MatOfPoint2f(a), new MatOfPoint2f(b));
        Imgproc.warpAffine(source.submat(from), out, transform, box.size(), Imgproc.INTER_LINEAR, Core.BORDER_REFLECT_101);
        return out;
    }

    private static Point[] triangle(float[] points, int i) {
        return new Point[]{new Point(points[i], points[i + 1]), new Point(points[i + 2], points[i + 3]), new Point(points[i + 4], points[i + 5])};
    }

    /** The triangle's bounding box, within the picture. */
    private static Rect bounds(Point[] t, Mat picture) {
        double minX = Math.min(t[0].x, Math.min(t[1].x, t[2].x)), maxX = Math.max(t[0].x, Math.max(t[1].x, t[2].x));
        double minY = Math.min(t[0].y, Math.min(t[1].y, t[2].y)), maxY = Math.max(t[0].y, Math.max(t[1].y, t[2].y));
        int x = Math.max(0, (int) Math.floor(minX)), y = Math.max(0, (int) Math.floor(minY));
        int right = Math.min(picture.cols(), (int) Math.ceil(maxX) + 1), bottom = Math.min(picture.rows(), (int) Math.ceil(maxY) + 1);
        return new Rect(x, y, right - x, bottom - y);
    }

    /** A view of a matrix the caller owns: it is never freed from here. */
    private static final class Borrowed extends Mat {
        Borrowed(long address) {
            super(address);
        }

        @Override
        protected void finalize() {
        }
    }
}
