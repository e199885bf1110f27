package app.ads3;

public interface AdSupportCheck {
    /**
     * Reports whether an ad may be shown at the given position now.
     */
    boolean isAdEnabled(String adPos);
}
