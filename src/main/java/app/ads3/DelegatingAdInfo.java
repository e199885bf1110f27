/*
 * Base for decorators that wrap another AdInfo and forward every getter to it unchanged.
 * Subclasses add their own fields, such as a load state or an extras map, but cannot alter the
 * forwarded values because each getter is final.
 */
package app.ads3;

import com.at.android.adbase.base.PaidValue;

import aderror.AdErrorInfo;
import app.ad.request.BaseAdSource;

public abstract class DelegatingAdInfo implements AdInfo {

    /**
     * Must be non-null, because every getter dereferences it without a check, so a null inner
     * fails with NullPointerException on first use.
     */
    public final AdInfo inner;

    public DelegatingAdInfo(AdInfo inner) {
        this.inner = inner;
    }

    @Override
    public final AdType getAdType() {
        return inner.getAdType();
    }

    @Override
    public final String getAdId() {
        return inner.getAdId();
    }

    @Override
    public final String getName() {
        return inner.getName();
    }

    @Override
    public final PaidValue getPaidValue() {
        return inner.getPaidValue();
    }

    @Override
    public final String getPlatformName() {
        return inner.getPlatformName();
    }

    @Override
    public final AdErrorInfo getError() {
        return inner.getError();
    }

    @Override
    public final int getPriority() {
        return inner.getPriority();
    }

    @Override
    public final boolean isLoaded() {
        return inner.isLoaded();
    }

    @Override
    public final BaseAdSource getExtra() {
        return inner.getExtra();
    }
}
