/*
 * Copies pixels between a Bitmap and an 8-bit Mat for any bitmap config, unlike OpenCV, which
 * takes only ARGB_8888 or RGB_565.
 */
package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

/**
 * Stand-in for OpenCV's Android helper org.opencv.android.Utils, which the served OpenCV
 * (org.openpnp:opencv) lacks: copies between a Bitmap and an 8-bit RGBA/RGB/grey Mat.
 */
public class Utils {
    public static void bitmapToMat(Bitmap bmp, Mat mat) {
        int w = bmp.getWidth(), h = bmp.getHeight();
        int[] px = new int[w * h];
        bmp.getPixels(px, 0, w, 0, 0, w, h);
        byte[] out = new byte[w * h * 4];
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            out[i * 4] = (byte) (c >> 16);
            out[i * 4 + 1] = (byte) (c >> 8);
            out[i * 4 + 2] = (byte) c;
            out[i * 4 + 3] = (byte) (c >>> 24);
        }
        mat.create(h, w, CvType.CV_8UC4);
        if (out.length > 0) mat.put(0, 0, out);
    }

    public static void matToBitmap(Mat mat, Bitmap bmp) {
        // Any channel count is read here; OpenCV's matToBitmap accepts only 1, 3 or 4.
        int w = mat.cols(), h = mat.rows(), ch = mat.channels();
        if (w != bmp.getWidth() || h != bmp.getHeight()) {
            throw new IllegalArgumentException("Mat and Bitmap sizes differ: " + mat + " vs " + bmp.getWidth() + "x" + bmp.getHeight());
        }
        byte[] in = new byte[w * h * ch];
        if (in.length > 0) mat.get(0, 0, in);
        int[] px = new int[w * h];
        for (int i = 0; i < px.length; i++) {
            int r = in[i * ch] & 0xff;
            int g = ch >= 3 ? in[i * ch + 1] & 0xff : r;
            int b = ch >= 3 ? in[i * ch + 2] & 0xff : r;
            int a = ch == 4 ? in[i * ch + 3] & 0xff : 255;
            px[i] = (a << 24) | (r << 16) | (g << 8) | b;
        }
        if (bmp.isMutable() || bmp.getConfig() != Bitmap.Config.ARGB_8888) {
            bmp.setPixels(px, 0, w, 0, 0, w, h);
            return;
        }
        // OpenCV writes the pixels of any bitmap, an immutable one too: copied in as premultiplied RGBA.
        java.nio.ByteBuffer buffer = java.nio.ByteBuffer.allocate(w * h * 4);
        for (int c : px) {
            int a = c >>> 24;
            buffer.put((byte) (((c >> 16) & 0xff) * a / 255)).put((byte) (((c >> 8) & 0xff) * a / 255))
                    .put((byte) ((c & 0xff) * a / 255)).put((byte) a);
        }
        buffer.rewind();
        bmp.copyPixelsFromBuffer(buffer);
    }
}
