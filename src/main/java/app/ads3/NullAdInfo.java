package app.ads3;

import aderror.AdErrorInfo;

public final class NullAdInfo extends DelegatingAdInfo {

    /**
     * Wraps the info an ad event carries; every getter reads it.
     */
    public NullAdInfo(AdInfo info) {
        super(info);
    }

    /**
     * The error of a failed load or show, null for other events.
     */
    public AdErrorInfo getAdError() {
        return getError();
    }
}
