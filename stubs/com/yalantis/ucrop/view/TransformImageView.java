package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.InputStream;

/**
 * Stand-in for uCrop: an image view that shows the image at a uri. No gestures, scaling or
 * rotation are done.
 */
public class TransformImageView extends AppCompatImageView {
    protected Uri imageInputUri;
    protected Uri imageOutputUri;
    protected Bitmap bitmap;
    protected TransformImageListener transformImageListener;

    public TransformImageView(Context context) {
        super(context);
    }

    public TransformImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransformImageListener(TransformImageListener listener) {
        transformImageListener = listener;
    }

    public void setImageUri(Uri imageUri, Uri outputUri) throws Exception {
        imageInputUri = imageUri;
        imageOutputUri = outputUri;
        // Decodes at full size on the calling thread, ignoring EXIF rotation, so the listener runs
        // before this returns; uCrop decodes in the background, scaled down.
        try (InputStream in = getContext().getContentResolver().openInputStream(imageUri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            if (transformImageListener != null) transformImageListener.onLoadFailure(e);
            return;
        }
        if (bitmap == null) {
            if (transformImageListener != null) transformImageListener.onLoadFailure(new IllegalArgumentException("Cannot decode " + imageUri));
            return;
        }
        setImageBitmap(bitmap);
        if (transformImageListener != null) transformImageListener.onLoadComplete();
    }

    public Uri getImageInputUri() {
        return imageInputUri;
    }

    public Uri getImageOutputUri() {
        return imageOutputUri;
    }

    /**
     * onRotate and onScale are never called here.
     */
    public interface TransformImageListener {
        void onLoadComplete();

        void onLoadFailure(Exception e);

        void onRotate(float currentAngle);

        void onScale(float currentScale);
    }
}
