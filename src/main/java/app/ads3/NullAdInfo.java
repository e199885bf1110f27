package app.ads3;

public final class NullAdInfo extends DelegatingAdInfo {

    /**
     * Inner is null, so every delegated getter throws NullPointerException.
     */
    protected NullAdInfo() {
        super(null);
    }
}
