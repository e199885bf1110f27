package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for Google Play Billing Library (com.android.billingclient:billing). The client
 * connects at once; a product-details query returns every product asked for (price read from the
 * first number in its id, e.g. "vip_week_4.99" gives 4.99 USD; period P1W, P1Y or P1M from
 * "week", "year" or anything else; no free trial); a purchases query returns no purchases, so the
 * user is not subscribed. A purchase flow never succeeds on its own: the flow opens and the user
 * is reported as having cancelled it. All callbacks run on the main thread.
 */
public final class BillingClient {
    public interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
        int NETWORK_ERROR = 12;
    }

    public interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private static final Pattern PRICE = Pattern.compile("(\\d+(?:\\.\\d+)?)");

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(final BillingClientStateListener listener) {
        // The client is ready at once, with no Play service binding, and setup always reports OK.
        ready = true;
        main.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    public void endConnection() {
        ready = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener listener) {
        // A details entry is built for each requested id without checking that the product exists,
        // whereas the library leaves unknown products out.
        final List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            details.add(detailsFor(product.getProductId(), product.getProductType()));
        }
        main.post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), details));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener listener) {
        main.post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), new ArrayList<Purchase>()));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        // Every acknowledgement reports OK without contacting Play.
        main.post(() -> listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK, "")));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected.");
        }
        main.post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                result(BillingResponseCode.USER_CANCELED, "User canceled."), null));
        return result(BillingResponseCode.OK, "");
    }

    private static ProductDetails detailsFor(String productId, String productType) {
        double price = 0;
        Matcher m = PRICE.matcher(productId == null ? "" : productId);
        if (m.find()) {
            price = Double.parseDouble(m.group(1));
        }
        String id = productId == null ? "" : productId.toLowerCase(Locale.US);
        // For example, "pro_year_29.99" gives "$29.99", 29990000 micros and P1Y; an id without
        // digits costs 0.
        String period = id.contains("week") ? "P1W" : id.contains("year") ? "P1Y" : "P1M";
        ProductDetails.PricingPhase phase = new ProductDetails.PricingPhase(
                String.format(Locale.US, "$%.2f", price), Math.round(price * 1_000_000), "USD", period);
        ProductDetails.SubscriptionOfferDetails offer = new ProductDetails.SubscriptionOfferDetails(
                "offer-" + productId,
                new ProductDetails.PricingPhases(Collections.singletonList(phase)));
        return new ProductDetails(productId, productType, productId, Collections.singletonList(offer));
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The pending-purchase params are ignored here.
         */
        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }
}
