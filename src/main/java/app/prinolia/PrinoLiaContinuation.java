/*
 * Frame that keeps the suspended state of owner.applyStickerFromZip: label, the last result and
 * the locals captured, action and sticker. On resumption invokeSuspend stores the result and calls
 * that method again with null arguments and this frame.
 */
package app.prinolia;

import coroutines.ContinuationBase;
import kotlin.coroutines.Continuation;

import com.dorlevan.cam.main.action.PrinoLiaAction;
import com.dorlevan.cam.widget.puzzle.StickerBean;

public final class PrinoLiaContinuation extends ContinuationBase {

    public int label;
    public Object captured;
    public Object result;
    public PrinoLiaAction action;
    public StickerBean sticker;

    public final PrinoLiaViewModel owner;

    public PrinoLiaContinuation(PrinoLiaViewModel prinoLiaViewModel, Continuation continuation) {
        super(continuation);
        this.owner = prinoLiaViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // For example label 1 becomes Integer.MIN_VALUE + 1; ORing again leaves it unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.owner.applyStickerFromZip(null, null, this);
    }
}
