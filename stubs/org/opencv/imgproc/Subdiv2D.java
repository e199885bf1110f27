package org.opencv.imgproc;

import org.opencv.core.MatOfFloat6;
import org.opencv.core.Point;
import org.opencv.core.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for OpenCV (opencv_java4): Delaunay triangulation of points inside a rectangle,
 * computed in Java (Bowyer-Watson). getTriangleList gives the triangles whose three corners are
 * inserted points, six floats per triangle (x1, y1, x2, y2, x3, y3).
 */
public class Subdiv2D {
    private final Rect rect;
    private final List<Point> points = new ArrayList<>();

    public Subdiv2D(Rect rect) {
        this.rect = rect;
    }

    /** Adds a point; a point equal to one already inserted is not added again. Returns its index. */
    public int insert(Point pt) {
        if (pt.x < rect.x || pt.y < rect.y || pt.x >= rect.x + rect.width || pt.y >= rect.y + rect.height) {
            throw new IllegalArgumentException("Subdiv2D::insert: point " + pt + " is outside " + rect);
        }
        int index = points.indexOf(pt);
        if (index >= 0) return index;
        points.add(new Point(pt.x, pt.y));
        return points.size() - 1;
    }

    public void getTriangleList(MatOfFloat6 triangleList) {
        int n = points.size();
        // Vertices 0..n-1 are the points, n..n+2 a triangle that encloses the whole rectangle.
        double[] xs = new double[n + 3];
        double[] ys = new double[n + 3];
        for (int i = 0; i < n; i++) {
            xs[i] = points.get(i).x;
            ys[i] = points.get(i).y;
        }
        double size = 3.0 * Math.max(rect.width, rect.height) + 10.0;
        double cx = rect.x + rect.width / 2.0, cy = rect.y + rect.height / 2.0;
        xs[n] = cx - 2 * size; ys[n] = cy - size;
        xs[n + 1] = cx + 2 * size; ys[n + 1] = cy - size;
        xs[n + 2] = cx; ys[n + 2] = cy + 2 * size;

        List<int[]> tris = new ArrayList<>();
        tris.add(ccw(n, n + 1, n + 2, xs, ys));
        for (int p = 0; p < n; p++) {
            List<int[]> bad = new ArrayList<>();
            for (int[] t : tris) {
                if (inCircumcircle(t, p, xs, ys)) bad.add(t);
            }
            // Edges of the cavity: those that belong to exactly one bad triangle.
            List<int[]> edges = new ArrayList<>();
            for (int[] t : bad) {
                for (int e = 0; e < 3; e++) {
                    int a = t[e], b = t[(e + 1) % 3];
                    boolean shared = false;
                    for (int[] o : bad) {
                        if (o != t && hasEdge(o, a, b)) {
                            shared = true;
                            break;
                        }
                    }
                    if (!shared) edges.add(new int[]{a, b});
                }
            }
            tris.removeAll(bad);
            for (int[] e : edges) {
                tris.add(ccw(e[0], e[1], p, xs, ys));
            }
        }

        List<float[]> out = new ArrayList<>();
        for (int[] t : tris) {
            if (t[0] >= n || t[1] >= n || t[2] >= n) continue;
            out.add(new float[]{(float) xs[t[0]], (float) ys[t[0]], (float) xs[t[1]], (float) ys[t[1]],
                    (float) xs[t[2]], (float) ys[t[2]]});
        }
        float[] data = new float[out.size() * 6];
        for (int i = 0; i < out.size(); i++) {
            System.arraycopy(out.get(i), 0, data, i * 6, 6);
        }
        triangleList.fromArray(data);
    }

    private static int[] ccw(int a, int b, int c, double[] xs, double[] ys) {
        double cross = (xs[b] - xs[a]) * (ys[c] - ys[a]) - (ys[b] - ys[a]) * (xs[c] - xs[a]);
        return cross >= 0 ? new int[]{a, b, c} : new int[]{a, c, b};
    }

    private static boolean hasEdge(int[] t, int a, int b) {
        for (int e = 0; e < 3; e++) {
            int u = t[e], v = t[(e + 1) % 3];
            if ((u == a && v == b) || (u == b && v == a)) return true;
        }
        return false;
    }

    /** True when point p lies strictly inside the circumcircle of the counter-clockwise triangle t. */
    private static boolean inCircumcircle(int[] t, int p, double[] xs, double[] ys) {
        double ax = xs[t[0]] - xs[p], ay = ys[t[0]] - ys[p];
        double bx = xs[t[1]] - xs[p], by = ys[t[1]] - ys[p];
        double cx = xs[t[2]] - xs[p], cy = ys[t[2]] - ys[p];
        double det = (ax * ax + ay * ay) * (bx * cy - cx * by)
                - (bx * bx + by * by) * (ax * cy - cx * ay)
                + (cx * cx + cy * cy) * (ax * by - bx * ay);
        return det > 0;
    }
}
