/*
 * Forwards an SDK paid event to the response it was built for. Kind 0 casts the target to
 * AdMobBannerResponse, and any other kind casts it to AdMobOpenResponse. Both branches end by
 * passing the AdValue to that response's onPaidEvent. A target that does not match its kind throws
 * ClassCastException before any forwarding happens.
 */
package ads4;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import java.util.Arrays;

import app.ad.request.BaseAdSource;

public final class PaidEventAdapter implements OnPaidEventListener {
    public final int kind;
    public final BaseAdSource target;

    /**
     * The arguments are the target first and then the kind.
     */
    public PaidEventAdapter(BaseAdSource BaseAdSource, int i) {
        this.kind = i;
        this.target = BaseAdSource;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        switch (this.kind) {
            case 0:
                BaseAdSource target = (AdMobBannerResponse) this.target;
                Object[] objArr = new Object[1];
                objArr[0] = "onPaidEvent";
                String str = target.requestConfig.placementId;
                Arrays.copyOf(objArr, 1);
                target.onPaidEvent(adValue);
                break;
            default:
                BaseAdSource target2 = this.target;
                BaseAdSource openResponse = (AdMobOpenResponse) target2;
                Object[] objArr2 = new Object[1];
                objArr2[0] = "onPaidEvent";
                String str2 = ((AdMobOpenResponse) target2).requestConfig.placementId;
                Arrays.copyOf(objArr2, 1);
                openResponse.onPaidEvent(adValue);
                break;
        }
    }
}
