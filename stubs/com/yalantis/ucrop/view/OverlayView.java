package com.yalantis.ucrop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for uCrop: the crop frame overlay (keeps the aspect ratio, draws nothing). */
public class OverlayView extends View {
    private float targetAspectRatio;

    public OverlayView(Context context) {
        super(context);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
    }

    public float getTargetAspectRatio() {
        return targetAspectRatio;
    }
}
