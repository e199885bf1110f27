/*
 * Ad context with no container and no lifecycle, and getContainer returns null regardless.
 */
package app.ads3;

import app.core2.BaseAdContext;

public final class EmptyAdContext extends BaseAdContext {

    public EmptyAdContext() {
        super(null, null);
    }

    @Override
    public Object getContainer() {
        return null;
    }
}
