/*
 * Ad info for a unit where no ad matched. It is never loaded, reports type NoMatch, uses the unit
 * id as its name and carries the error it was given.
 */
package app.ad.request;

import com.at.android.adbase.base.PaidValue;

import app.ads3.AdInfo;
import app.ads3.AdType;
import aderror.AdErrorInfo;

public final class NoMatchAdInfo implements AdInfo {
    public final String adUnitId;
    public final AdErrorInfo error;

    /**
     * The same for every instance; getAdType returns it.
     */
    public final AdType adType = AdType.NoMatch;

    public NoMatchAdInfo(String adUnitId, AdErrorInfo error) {
        this.adUnitId = adUnitId;
        this.error = error;
    }

    @Override
    public final AdType getAdType() {
        return this.adType;
    }

    @Override
    public final String getAdId() {
        return "";
    }

    @Override
    public final String getName() {
        return this.adUnitId;
    }

    @Override
    public final PaidValue getPaidValue() {
        return null;
    }

    @Override
    public final String getPlatformName() {
        return "";
    }

    @Override
    public final AdErrorInfo getError() {
        return this.error;
    }

    @Override
    public final int getPriority() {
        // Fixed at 3, against 2 for EmptyAdInfo.
        return 3;
    }

    @Override
    public final boolean isLoaded() {
        return false;
    }

    @Override
    public final BaseAdSource getExtra() {
        return null;
    }
}
