package app.ads3;

/**
 * Closes (drops the splash listener), removes a listener, and shows ads by position.
 */
public interface AdManager {

    void close();

    void setListener(AdInitListener listener);

    void showAd(String pos, AdInitListener listener);
}
