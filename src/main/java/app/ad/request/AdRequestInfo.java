/*
 * Read-only view of one request's outcome: whether it loaded, plus its id, type, source, ad,
 * message and unit.
 */
package app.ad.request;

import app.ads3.AdEventListener;
import app.ads3.AdType;
import app.core2.BaseAdContext;

public interface AdRequestInfo {
    boolean isLoaded();

    String getAdId();

    AdType getAdType();

    AdEventListener getAdSourceInfo();

    BaseAdContext getAd();

    String getMessage();

    String getAdSourceName();

    String getUnitId();
}
