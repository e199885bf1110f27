package org.opencv.imgproc;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

/** Stand-in for OpenCV (opencv_java4): colour conversion between RGB(A)/BGR(A) 8-bit images. */
public class Imgproc {
    public static final int COLOR_BGR2BGRA = 0, COLOR_RGB2RGBA = 0;
    public static final int COLOR_BGRA2BGR = 1, COLOR_RGBA2RGB = 1;
    public static final int COLOR_BGR2RGBA = 2, COLOR_RGB2BGRA = 2;
    public static final int COLOR_RGBA2BGR = 3, COLOR_BGRA2RGB = 3;
    public static final int COLOR_BGR2RGB = 4, COLOR_RGB2BGR = 4;

    public static void cvtColor(Mat src, Mat dst, int code) {
        int inCh = src.channels();
        int outCh = (code == COLOR_RGB2RGBA || code == COLOR_RGB2BGRA) ? 4 : 3;
        boolean swap = code == COLOR_RGB2BGRA || code == COLOR_RGBA2BGR || code == COLOR_RGB2BGR;
        int n = src.rows() * src.cols();
        byte[] in = new byte[n * inCh];
        if (n > 0) src.get(0, 0, in);
        byte[] out = new byte[n * outCh];
        for (int i = 0; i < n; i++) {
            byte r = in[i * inCh], g = in[i * inCh + 1], b = in[i * inCh + 2];
            out[i * outCh] = swap ? b : r;
            out[i * outCh + 1] = g;
            out[i * outCh + 2] = swap ? r : b;
            if (outCh == 4) out[i * outCh + 3] = inCh == 4 ? in[i * inCh + 3] : (byte) 255;
        }
        dst.create(src.rows(), src.cols(), CvType.CV_8UC(outCh));
        if (n > 0) dst.put(0, 0, out);
    }
}
