package com.google.mlkit.vision.common;

import android.graphics.Bitmap;
import android.media.Image;

/** Stand-in for ML Kit vision-common: an image handed to a detector. */
public class InputImage {
    private final Bitmap bitmap;
    private final int width;
    private final int height;
    private final int rotationDegrees;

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
        return new InputImage(null, image.getWidth(), image.getHeight(), rotationDegrees);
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
}
