package app.ads3;

public interface AdSupportCheck {
    /**
     * Reports whether the given ad position is supported.
     */
    boolean isSupported(String adPos);
}
