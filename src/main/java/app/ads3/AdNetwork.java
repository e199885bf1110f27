/*
 * Codes do not follow declaration order: FB is declared after AdMob yet has the lower code 1.
 */
package app.ads3;

public enum AdNetwork {
    No(0), AdMob(2), FB(1), Mopub(3), AL(4), BD(63), GDT(62);

    public final int code;

    AdNetwork(int code) {
        this.code = code;
    }
}
