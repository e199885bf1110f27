/*
 * Per-network settings whose enabled flag is always true, because the only constructor sets it and
 * the field is final.
 */
package app.ads3;

public final class AdSettings {
    public final boolean enabled;

    public AdSettings() {
        this.enabled = true;
    }
}
