/*
 * The three load outcomes that AdInfoWithState attaches to an ad.
 */
package app.ads3;

public enum LoadState {
    NotReady, SUCCESS, Fail
}
