package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.io.OutputStream;

/**
 * Stand-in for uCrop (no gestures: the picture is not moved or zoomed in the frame, so the crop
 * frame is the largest rectangle of the target aspect ratio centred on the picture, or the whole
 * picture when no ratio is set). cropAndSaveImage writes that rectangle of the picture to the
 * output uri in the given format and reports it.
 */
public class CropImageView extends TransformImageView {
    private float targetAspectRatio;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
    }

    public float getTargetAspectRatio() {
        return targetAspectRatio;
    }

    public void cropAndSaveImage(Bitmap.CompressFormat compressFormat, int compressQuality, BitmapCropCallback cropCallback) {
        if (imageInputUri == null || imageOutputUri == null || bitmap == null) {
            if (cropCallback != null) cropCallback.onCropFailure(new IllegalStateException("No image set"));
            return;
        }
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        if (targetAspectRatio > 0) {
            width = Math.min(width, Math.round(height * targetAspectRatio));
            height = Math.min(height, Math.round(width / targetAspectRatio));
        }
        int left = (bitmap.getWidth() - width) / 2, top = (bitmap.getHeight() - height) / 2;
        Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, width, height);
        try (OutputStream out = getContext().getContentResolver().openOutputStream(imageOutputUri)) {
            cropped.compress(compressFormat, compressQuality, out);
        } catch (Exception e) {
            if (cropCallback != null) cropCallback.onCropFailure(e);
            return;
        }
        if (cropCallback != null) cropCallback.onBitmapCropped(imageOutputUri, left, top, width, height);
    }
}
