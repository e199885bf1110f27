/*
 * Read-only, serializable description of one ad: its type, identifiers, platform, revenue value,
 * error, priority, loaded flag and source object, all of which DelegatingAdInfo forwards.
 */
package app.ads3;

import com.at.android.adbase.base.PaidValue;

import java.io.Serializable;

import aderror.AdErrorInfo;
import app.ad.request.BaseAdSource;

public interface AdInfo extends Serializable {

    AdType getAdType();

    String getAdId();

    String getName();

    PaidValue getPaidValue();

    String getPlatformName();

    AdErrorInfo getError();

    int getPriority();

    boolean isLoaded();

    BaseAdSource getExtra();
}
