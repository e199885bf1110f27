/*
 * Stands in for an ad request that never loads and only reports a fixed error once its countdown
 * starts. The variant picks the failure: 0 means the source is not enabled, 1 means it is not
 * initialized, and any other value means no match. The request name, countdown code, event type,
 * message and error code all follow that one choice. The inherited resultSent flag lets only the
 * call that first flips it dispatch the event.
 */
package app.ad.request;

import android.content.Context;

import ad.events.AdNoMatchEvent;
import ad.events.AdNotEnabledEvent;
import ad.events.AdNotInitializedEvent;
import aderror.AdErrorInfo;
import androidx.lifecycle.Lifecycle;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AdErrorRequest extends AdLoader implements AdRequestMarker {

    /**
     * Set once at construction and read by getRequestName and startCountDown; values other than 0
     * and 1 all take the no-match branch.
     */
    public final int variant;

    public AdErrorRequest(AdSourceConfig config, int variant) {
        super(config);
        this.variant = variant;
    }

    @Override
    public final String getRequestName() {
        switch (this.variant) {
            case 0:
                return "AdNotEnableReq";
            case 1:
                return "AdNotInitReq";
            default:
                return "AdNotMatchReq";
        }
    }

    @Override
    public final boolean loadAd(Context ctx, Lifecycle scope) {
        // Nothing is loaded here, so this always returns false; the failure is reported from
        // startCountDown instead.
        return false;
    }

    @Override
    public final boolean isLoadable() {
        return true;
    }

    @Override
    public final void startCountDown() {
        // The compare-and-set on this flag lets one result leave this request at most: a later
        // call finds it already true and dispatches nothing, though the cache is still cleared and
        // the countdown cancelled again.
        AtomicBoolean lock = this.resultSent;
        AdErrorRequest self = this;
        AdSourceConfig adConfig = self.config;
        int variantType = self.variant;
        switch (variantType) {
            case 0:
                // Each branch clears the cache and cancels the countdown before dispatching. The
                // cancel codes are 6, 4 and 5, and they differ from the AdErrorInfo codes 2, 3 and
                // 4 that go with them.
                self.clearCache();
                self.cancelCountDown(6);
                if (lock.compareAndSet(false, true)) {
                    dispatchEvent(
                        new AdNotEnabledEvent(
                            adConfig,
                            self.createResult(
                                null,
                                new AdErrorInfo(
                                    adConfig.adType,
                                    "not enable ad",
                                    2
                                )
                            )
                        )
                    );
                }
                return;

            case 1:
                self.clearCache();
                self.cancelCountDown(4);
                if (lock.compareAndSet(false, true)) {
                    dispatchEvent(
                        new AdNotInitializedEvent(
                            adConfig,
                            self.createResult(
                                null,
                                new AdErrorInfo(
                                    adConfig.adType,
                                    "adSource not initialed",
                                    3
                                )
                            )
                        )
                    );
                }
                return;

            default:
                self.clearCache();
                self.cancelCountDown(5);
                if (lock.compareAndSet(false, true)) {
                    dispatchEvent(
                        new AdNoMatchEvent(
                            adConfig,
                            self.createResult(
                                null,
                                new AdErrorInfo(
                                    adConfig.adType,
                                    "not match ad",
                                    4
                                )
                            )
                        )
                    );
                }
                return;
        }
    }
}
