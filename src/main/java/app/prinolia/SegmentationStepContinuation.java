package app.prinolia;

import coroutines.ContinuationBase;
import kotlin.coroutines.Continuation;

import com.dorlevan.cam.fragment.image_seg.PrinoLiaFragment;
import com.dorlevan.cam.widget.puzzle.StickerBean;

/**
 * Suspended state of owner.emit between resumptions. sticker and fragment keep local values across
 * the suspension.
 */
public final class SegmentationStepContinuation extends ContinuationBase {

    public int label;
    public Object result;
    public StickerBean sticker;
    public PrinoLiaFragment fragment;

    public final PrinoLiaCollector owner;

    public SegmentationStepContinuation(PrinoLiaCollector prinoLiaCollector, Continuation continuation) {
        super(continuation);
        this.owner = prinoLiaCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit on label marks a resumption, so owner.emit continues this frame.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
