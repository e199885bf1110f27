package app.prinolia;

import com.dorlevan.cam.main.action.PrinoLiaAction;

/**
 * Base type that keeps the PrinoLiaAction given at construction. The field is final.
 */
public abstract class PrinoLiaActionHolder {
    public final PrinoLiaAction action;

    public PrinoLiaActionHolder(PrinoLiaAction action) {
        this.action = action;
    }
}
