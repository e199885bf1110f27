package com.yalantis.ucrop.view;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for uCrop: the crop image view (no gestures). */
public class GestureCropImageView extends CropImageView {
    public GestureCropImageView(Context context) {
        super(context);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
