package com.google.mlkit.vision.common;

import android.graphics.Bitmap;
import android.media.Image;

/** Stand-in for ML Kit vision-common: an image handed to a detector. */
public class InputImage {
    private final Bitmap bitmap;
    private final int width;
    private final int height;
    private final int rotationDegrees;
    private Image mediaImage;

    private InputImage(Bitmap bitmap, int width, int height, int rotationDegrees) {
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
        this.rotationDegrees = rotationDegrees;
    }

    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        return new InputImage(bitmap, bitmap.getWidth(), bitmap.getHeight(), rotationDegrees);
    }

    /** A camera frame; its pixels are not copied (the stand-in detector never reads them). */
    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        InputImage input = new InputImage(null, image.getWidth(), image.getHeight(), rotationDegrees);
        input.mediaImage = image;
        return input;
    }

    public Bitmap getBitmapInternal() {
        return bitmap;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }

    /** -1 for a bitmap, 35 (YUV_420_888) for a camera frame. */
    public int getFormat() {
        return mediaImage != null ? 35 : -1;
    }

    /** Only NV21/YV12 byte-buffer images carry one; the stand-in makes none. */
    public java.nio.ByteBuffer getByteBuffer() {
        return null;
    }

    public Image.Plane[] getPlanes() {
        return mediaImage != null ? mediaImage.getPlanes() : null;
    }
}
