package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for uCrop: no cropping is done; cropAndSaveImage writes the source image unchanged to
 * the output uri and reports its full size.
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
        try (InputStream in = getContext().getContentResolver().openInputStream(imageInputUri);
             OutputStream out = getContext().getContentResolver().openOutputStream(imageOutputUri)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        } catch (Exception e) {
            if (cropCallback != null) cropCallback.onCropFailure(e);
            return;
        }
        if (cropCallback != null) cropCallback.onBitmapCropped(imageOutputUri, 0, 0, bitmap.getWidth(), bitmap.getHeight());
    }
}
