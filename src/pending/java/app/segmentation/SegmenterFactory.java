/*
 * Shared instance whose q builds a new SelfieSegmenter from whatever container.a returns for
 * h_2.class, cast to h_2.
 */
package app.segmentation;

import androidx.appcompat.widget.u3_2;

import app.mlkit.h_2;

import t9.f_2;

public final class SegmenterFactory implements f_2 {

    public static final SegmenterFactory INSTANCE = new SegmenterFactory();

    @Override // t9.f_2
    public final Object q(u3_2 container) {
        return new SelfieSegmenter((h_2) container.a(h_2.class));
    }
}
