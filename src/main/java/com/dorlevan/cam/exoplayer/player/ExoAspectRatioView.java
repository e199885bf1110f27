/*
 * Sizes a FrameLayout to match a video aspect ratio. The constructor reads the resize mode and the
 * auto-resize flag from styled attributes. After inflation, the view keeps its first
 * ExoVideoTextureView child. Once setAspectRatio stores a positive ratio, onMeasure corrects the
 * measured size by the resize mode. Each measure pass with a ratio set queues the shared
 * LayoutRunnable at most once, while its pending flag is clear.
 */
package com.dorlevan.cam.exoplayer.player;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dorlevan.cam.exoplayer.R;

import player.AspectRatioListener;
import player.LayoutRunnable;

public class ExoAspectRatioView extends FrameLayout {
    public float aspectRatio;
    public boolean autoResize = true;
    public final LayoutRunnable layoutRunner;
    public int resizeMode;
    public ExoVideoTextureView textureView;

    public ExoAspectRatioView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.AspectRatioAttrs);
        // Resize mode comes from attribute index 2 and defaults to mode 2 when unset.
        this.resizeMode = obtainStyledAttributes.getInt(2, 2);
        this.autoResize = obtainStyledAttributes.getBoolean(0, true);
        this.layoutRunner = new LayoutRunnable(this);
        obtainStyledAttributes.recycle();
    }

    public int getResizeMode() {
        return this.resizeMode;
    }

    @Override // android.view.ViewGroup, android.view.View
    public final void onFinishInflate() {
        super.onFinishInflate();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof ExoVideoTextureView) {
                this.textureView = (ExoVideoTextureView) childAt;
                return;
            }
        }
    }

    @Override // android.view.View
    public final void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        // A ratio of zero, the field's initial value, leaves the normal FrameLayout measurement
        // untouched.
        if (this.aspectRatio > 0.0f) {
            int measuredWidth = getMeasuredWidth();
            int measuredHeight = getMeasuredHeight();
            // The result is the relative gap between the wanted ratio and the current ratio. For
            // example, 16:9 (about 1.778) on a 1000x1000 box gives 1.778/1.0 - 1 = 0.778, so the
            // view is wider than the box allows.
            float f = (this.aspectRatio / ((float) measuredWidth / measuredHeight)) - 1.0f;
            // Within 1% of the wanted ratio the first measurement stands and the view is not
            // re-measured.
            if (Math.abs(f) > 0.01f) {
                int i3 = measuredWidth;
                int i4 = measuredHeight;
                int i5 = this.resizeMode;
                // Mode 0 shrinks one side to fit: in the 1000x1000 case f > 0, so the height
                // becomes 1000/1.778 = 562. Mode 1 always derives the height from the width. Mode
                // 2 always derives the width from the height (1000 * 1.778 = 1777). Mode 4 grows
                // one side. Any other mode keeps both sizes but still re-measures exactly.
                if (i5 != 0) {
                    if (i5 != 1) {
                        if (i5 != 2) {
                            if (i5 == 4) {
                                if (f > 0.0f) {
                                    i3 = (int) (i4 * this.aspectRatio);
                                } else {
                                    i4 = (int) (i3 / this.aspectRatio);
                                }
                            }
                        } else {
                            i3 = (int) (i4 * this.aspectRatio);
                        }
                    } else {
                        i4 = (int) (i3 / this.aspectRatio);
                    }
                } else if (f > 0.0f) {
                    i4 = (int) (i3 / this.aspectRatio);
                } else {
                    i3 = (int) (i4 * this.aspectRatio);
                }
                LayoutRunnable layoutRunnable = this.layoutRunner;
                // The pending flag keeps repeated measure passes from posting more runnables until
                // something clears it.
                if (!layoutRunnable.pending) {
                    layoutRunnable.pending = true;
                    layoutRunnable.target.post(layoutRunnable);
                }
                // 1073741824 is MeasureSpec.EXACTLY, which forces the children to the corrected
                // size.
                super.onMeasure(View.MeasureSpec.makeMeasureSpec(i3, 1073741824), View.MeasureSpec.makeMeasureSpec(i4, 1073741824));
                return;
            }
            LayoutRunnable layoutRunnable2 = this.layoutRunner;
            if (!layoutRunnable2.pending) {
                layoutRunnable2.pending = true;
                layoutRunnable2.target.post(layoutRunnable2);
            }
        }
    }

    public void setAspectRatio(float f) {
        // Layout is requested only on a real change, so setting the same ratio again costs no
        // measure pass.
        if (this.aspectRatio != f) {
            this.aspectRatio = f;
            requestLayout();
        }
    }

    public void setAspectRatioListener(AspectRatioListener aspectRatioListener) {
    }

    public void setAutoResize(boolean z) {
        this.autoResize = z;
    }

    public void setResizeMode(int i) {
        if (this.resizeMode != i) {
            this.resizeMode = i;
            requestLayout();
        }
    }
}
