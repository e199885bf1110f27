package app.prinolia;

import com.dorlevan.cam.main.action.PrinoLiaAction;
import com.dorlevan.cam.widget.puzzle.StickerBean;

/**
 * Holds the suspended state of applyStickerFromZip for owner between resumptions.
 */
public final class PrinoLiaContinuation extends wf.c_2 {

    public int label;
    public Object captured;
    public Object result;
    public PrinoLiaAction action;
    public StickerBean sticker;

    public final PrinoLiaViewModel owner;

    public PrinoLiaContinuation(PrinoLiaViewModel prinoLiaViewModel, uf.e_2 continuation) {
        super(continuation);
        this.owner = prinoLiaViewModel;
    }

    @Override // wf.c_2
    public final Object A(Object result) {
        this.result = result;
        // Setting the sign bit of label tells applyStickerFromZip that it is resuming this frame,
        // not starting a new call.
        this.label |= Integer.MIN_VALUE;
        return PrinoLiaViewModel.applyStickerFromZip(this.owner, null, null, this);
    }
}
