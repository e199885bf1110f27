package app.ads3;

/**
 * Clears state, sets a listener, and loads ads by position.
 */
public interface AdManager {

    void clear();

    void setListener(AdInitListener listener);

    void loadAd2(String pos, AdInitListener listener);
}
