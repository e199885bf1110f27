/*
 * Wraps an ad info with an extras map, which is kept by reference, in the form delivered to
 * onAllAdInitialEvent.
 */
package app.ads3;

import java.util.LinkedHashMap;
import java.util.Map;

import app.ad.request.EmptyAdInfo;

public final class MapAdInfo extends DelegatingAdInfo {

    public final Map extras;

    public MapAdInfo(EmptyAdInfo inner, LinkedHashMap extras) {
        super(inner);
        this.extras = extras;
    }
}
