/*
 * Placeholder ad info meaning no ad at all: not loaded, with no error, no paid value and no extra
 * source. It returns empty strings, priority 2 and the fixed type AdMobOpen.
 */
package app.ad.request;

import com.at.android.adbase.base.PaidValue;

import app.ads3.AdInfo;
import app.ads3.AdType;
import aderror.AdErrorInfo;

public final class EmptyAdInfo implements AdInfo {
    @Override
    public final AdType getAdType() {
        return AdType.AdMobOpen;
    }

    @Override
    public final String getAdId() {
        return "";
    }

    @Override
    public final String getName() {
        return "";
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
        return null;
    }

    @Override
    public final int getPriority() {
        // Fixed at 2, while NoMatchAdInfo returns 3.
        return 2;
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
