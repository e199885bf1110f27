/*
 * A chain built with no unit id and no listener, whose loadNext does nothing, so it never starts a
 * request.
 */
package app.ad.request;

public final class EmptyAdRequestChain extends AdRequestChain {
    @Override
    public final void loadNext() {
    }

    protected EmptyAdRequestChain() {
        super(null, null);
    }
}
