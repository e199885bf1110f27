/*
 * Keeps the h_2 it is built with. In a, it passes options to b_2.x, calls zzmo.zzb with
 * "segmentation-selfie" and returns a SegmentationProcessor for that h_2.
 */
package app.segmentation;

import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzmo;

import app.mlkit.e_2;
import app.mlkit.h_2;

import a.b_2;

public final class SelfieSegmenter extends e_2 {

    public final h_2 context;

    public SelfieSegmenter(h_2 context) {
        this.context = context;
    }

    @Override // nb.e_2
    public final Object a(Object options) {
        b_2.x(options);
        Object imageHelper = SegmentationProcessor.IMAGE_HELPER;
        zzmo.zzb("segmentation-selfie");
        h_2 context = this.context;
        // Each call creates a new processor; none is kept between calls.
        return new SegmentationProcessor(context);
    }
}
