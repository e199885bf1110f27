package com.google.mlkit.vision.face;

import android.graphics.PointF;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Part of the ML Kit face-detection stand-in (the velvotec FaceApp stand-in uses it too): no face
 * model runs here, so a face is found by a plain rule from the picture. A pixel is skin by an RGB
 * rule (red above green and blue, not grey, a hue under 40 degrees: orange, not yellow); the
 * largest connected skin region, scanned at most 160 pixels a side, is a face when it covers at
 * least 2% of the picture, its box is between half and twice as tall as wide, and it fills 40% to
 * 90% of its box (an ellipse fills 79%; a field of one colour fills all of it). The contours and
 * landmarks are placed on that box's ellipse at a face's usual proportions, in ML Kit's order and
 * counts.
 */
public final class SkinFaceFinder {
    private static final int MAX_SIDE = 160;

    private SkinFaceFinder() {
    }

    /** The face box of ARGB pixels in picture coordinates, or null when no region passes. */
    public static Rect find(int[] argb, int width, int height) {
        int step = Math.max(1, (Math.max(width, height) + MAX_SIDE - 1) / MAX_SIDE);
        int w = width / step, h = height / step;
        if (w == 0 || h == 0) return null;
        int[] label = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = argb[y * step * width + x * step];
                label[y * w + x] = isSkin((p >> 16) & 0xff, (p >> 8) & 0xff, p & 0xff) ? -1 : 0;
            }
        }
        int[] queue = new int[w * h];
        int[] best = null;
        for (int start = 0, region = 1; start < w * h; start++) {
            if (label[start] != -1) continue;
            int head = 0, tail = 0, count = 0;
            int[] box = {start % w, start / w, start % w, start / w};
            queue[tail++] = start;
            label[start] = region;
            while (head < tail) {
                int i = queue[head++], x = i % w, y = i / w;
                count++;
                box[0] = Math.min(box[0], x);
                box[1] = Math.min(box[1], y);
                box[2] = Math.max(box[2], x);
                box[3] = Math.max(box[3], y);
                int[] next = {x > 0 ? i - 1 : -1, x < w - 1 ? i + 1 : -1, y > 0 ? i - w : -1, y < h - 1 ? i + w : -1};
                for (int n : next) {
                    if (n >= 0 && label[n] == -1) {
                        label[n] = region;
                        queue[tail++] = n;
                    }
                }
            }
            if (best == null || count > best[4]) best = new int[]{box[0], box[1], box[2], box[3], count};
            region++;
        }
        if (best == null) return null;
        int bw = best[2] - best[0] + 1, bh = best[3] - best[1] + 1, count = best[4];
        boolean isFace = count * 50 >= w * h && bh * 2 >= bw && bw * 2 >= bh
                && count * 10 >= bw * bh * 4 && count * 10 <= bw * bh * 9;
        if (!isFace) return null;
        return new Rect(best[0] * step, best[1] * step,
                Math.min(width, (best[2] + 1) * step), Math.min(height, (best[3] + 1) * step));
    }

    static boolean isSkin(int r, int g, int b) {
        int max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
        return r > 95 && g > 40 && b > 20 && max - min > 15 && r - g > 15 && r > b && (g - b) * 3 < (r - b) * 2;
    }

    /** A face in the box: every contour and landmark on the box's ellipse and within the box. */
    static Face faceIn(Rect box) {
        Oval face = new Oval(box);
        List<FaceContour> contours = new ArrayList<>(Arrays.asList(
                new FaceContour(FaceContour.FACE, face.arc(0.5f, 0.5f, 0.5f, 0.5f, -90, 270, 36, false)),
                // Eyebrows, eyes, lips: the image's left to its right; "left" is the subject's left,
                // which faces the image's right.
                new FaceContour(FaceContour.LEFT_EYEBROW_TOP, face.arc(0.68f, 0.34f, 0.13f, 0.06f, 180, 360, 5, true)),
                new FaceContour(FaceContour.LEFT_EYEBROW_BOTTOM, face.arc(0.68f, 0.36f, 0.13f, 0.04f, 180, 360, 5, true)),
                new FaceContour(FaceContour.RIGHT_EYEBROW_TOP, face.arc(0.32f, 0.34f, 0.13f, 0.06f, 180, 360, 5, true)),
                new FaceContour(FaceContour.RIGHT_EYEBROW_BOTTOM, face.arc(0.32f, 0.36f, 0.13f, 0.04f, 180, 360, 5, true)),
                new FaceContour(FaceContour.LEFT_EYE, face.arc(0.68f, 0.43f, 0.09f, 0.04f, 180, 540, 16, false)),
                new FaceContour(FaceContour.RIGHT_EYE, face.arc(0.32f, 0.43f, 0.09f, 0.04f, 180, 540, 16, false)),
                new FaceContour(FaceContour.UPPER_LIP_TOP, face.arc(0.5f, 0.73f, 0.16f, 0.05f, 180, 360, 11, true)),
                new FaceContour(FaceContour.UPPER_LIP_BOTTOM, face.arc(0.5f, 0.73f, 0.14f, 0.01f, 180, 360, 9, true)),
                new FaceContour(FaceContour.LOWER_LIP_TOP, face.arc(0.5f, 0.73f, 0.14f, 0.01f, 180, 0, 9, true)),
                new FaceContour(FaceContour.LOWER_LIP_BOTTOM, face.arc(0.5f, 0.73f, 0.16f, 0.06f, 180, 0, 9, true)),
                new FaceContour(FaceContour.NOSE_BRIDGE, Arrays.asList(face.at(0.5f, 0.43f), face.at(0.5f, 0.55f))),
                new FaceContour(FaceContour.NOSE_BOTTOM, Arrays.asList(face.at(0.44f, 0.6f), face.at(0.5f, 0.62f), face.at(0.56f, 0.6f))),
                new FaceContour(FaceContour.LEFT_CHEEK, Arrays.asList(face.at(0.74f, 0.6f))),
                new FaceContour(FaceContour.RIGHT_CHEEK, Arrays.asList(face.at(0.26f, 0.6f)))));
        List<FaceLandmark> landmarks = Arrays.asList(
                new FaceLandmark(FaceLandmark.MOUTH_BOTTOM, face.at(0.5f, 0.79f)),
                new FaceLandmark(FaceLandmark.LEFT_CHEEK, face.at(0.74f, 0.6f)),
                new FaceLandmark(FaceLandmark.LEFT_EAR, face.arc(0.5f, 0.5f, 0.5f, 0.5f, -5, -5, 1, false).get(0)),
                new FaceLandmark(FaceLandmark.LEFT_EYE, face.at(0.68f, 0.43f)),
                new FaceLandmark(FaceLandmark.MOUTH_LEFT, face.at(0.66f, 0.73f)),
                new FaceLandmark(FaceLandmark.NOSE_BASE, face.at(0.5f, 0.62f)),
                new FaceLandmark(FaceLandmark.RIGHT_CHEEK, face.at(0.26f, 0.6f)),
                new FaceLandmark(FaceLandmark.RIGHT_EAR, face.arc(0.5f, 0.5f, 0.5f, 0.5f, 185, 185, 1, false).get(0)),
                new FaceLandmark(FaceLandmark.RIGHT_EYE, face.at(0.32f, 0.43f)),
                new FaceLandmark(FaceLandmark.MOUTH_RIGHT, face.at(0.34f, 0.73f)));
        return new Face(box, contours, landmarks);
    }

    /** A box's ellipse: points given as fractions of the box, kept inside its last pixel. */
    private static final class Oval {
        final float left, top, width, height;

        Oval(Rect box) {
            left = box.left;
            top = box.top;
            width = box.width() - 1;
            height = box.height() - 1;
        }

        PointF at(float u, float v) {
            return new PointF(left + u * width, top + v * height);
        }

        /**
         * n points on the ellipse centred at (u, v) with radii (ru, rv), from angle `from` to `to`
         * in degrees, clockwise on screen; both ends included when `ends`, else n steps of a turn.
         */
        List<PointF> arc(float u, float v, float ru, float rv, float from, float to, int n, boolean ends) {
            List<PointF> points = new ArrayList<>();
            for (int i = 0; i < n; i++) {
                double step = ends ? (to - from) / Math.max(1, n - 1) : (to - from) / (float) n;
                double a = Math.toRadians(from + i * step);
                points.add(at(u + ru * (float) Math.cos(a), v + rv * (float) Math.sin(a)));
            }
            return points;
        }
    }
}
