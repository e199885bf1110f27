/*
 * The listener type the interstitial registry dispatches to, combining load and display callbacks.
 */
package ads4;

public interface InterstitialCallbacks extends AdLoadListener, AdShowListener {

}
