package app.prinolia;

import com.dorlevan.cam.fragment.image_seg.PrinoLiaFragment;
import com.dorlevan.cam.widget.puzzle.StickerBean;

/**
 * Suspended state of owner.a between resumptions. sticker and fragment keep local values across
 * the suspension.
 */
public final class SegmentationStepContinuation extends wf.c_2 {

    public int label;
    public Object result;
    public StickerBean sticker;
    public PrinoLiaFragment fragment;

    public final PrinoLiaCollector owner;

    public SegmentationStepContinuation(PrinoLiaCollector prinoLiaCollector, uf.e_2 continuation) {
        super(continuation);
        this.owner = prinoLiaCollector;
    }

    @Override // wf.c_2
    public final Object A(Object result) {
        this.result = result;
        // The sign bit on label marks a resumption, so owner.a continues this frame.
        this.label |= Integer.MIN_VALUE;
        return this.owner.a(null, this);
    }
}
