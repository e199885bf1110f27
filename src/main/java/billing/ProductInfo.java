/*
 * Wraps a Play Billing ProductDetails and reads the paywall values once, in the constructor: the
 * first offer's token, and the price, micros, currency and billing period of that offer's last
 * pricing phase. The getters only return these fields, except getProductId, which reads through
 * the held details. A product with no subscription offers gets null strings, 0 micros and no
 * trial.
 */
package billing;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

/**
 * One subscription product as the paywall shows it: the price of the base plan (the last pricing
 * phase of the first offer) and whether an earlier phase is free.
 */
public final class ProductInfo {
    private final ProductDetails productDetails;
    private final String offerToken;
    private final String formattedPrice;
    private final long priceMicros;
    private final String currencyCode;
    private final String billingPeriod;
    private final boolean freeTrial;

    public ProductInfo(ProductDetails details) {
        this.productDetails = details;
        List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
        // Only the first offer is read. A null or empty offer list leaves offer null, and so every
        // value derived from it stays unset.
        ProductDetails.SubscriptionOfferDetails offer = offers == null || offers.isEmpty() ? null : offers.get(0);
        List<ProductDetails.PricingPhase> phases = offer == null ? null : offer.getPricingPhases().getPricingPhaseList();
        // Example: phases [0 micros trial, 4990000 micros per P1W] give base = the second phase,
        // priceMicros 4990000 and freeTrial true.
        ProductDetails.PricingPhase base = phases == null || phases.isEmpty() ? null : phases.get(phases.size() - 1);
        boolean trial = false;
        if (phases != null) {
            for (ProductDetails.PricingPhase phase : phases) {
                // Any zero-priced phase counts, the base phase included.
                if (phase.getPriceAmountMicros() == 0L) {
                    trial = true;
                }
            }
        }
        this.offerToken = offer == null ? null : offer.getOfferToken();
        this.formattedPrice = base == null ? null : base.getFormattedPrice();
        // This is 0 both when there is no base phase and when the base phase is free.
        this.priceMicros = base == null ? 0L : base.getPriceAmountMicros();
        this.currencyCode = base == null ? null : base.getPriceCurrencyCode();
        this.billingPeriod = base == null ? null : base.getBillingPeriod();
        this.freeTrial = trial;
    }

    public ProductDetails getProductDetails() {
        return productDetails;
    }

    public String getProductId() {
        return productDetails.getProductId();
    }

    public String getOfferToken() {
        return offerToken;
    }

    public String getFormattedPrice() {
        return formattedPrice;
    }

    public long getPriceMicros() {
        return priceMicros;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getBillingPeriod() {
        return billingPeriod;
    }

    public boolean hasFreeTrial() {
        return freeTrial;
    }

    @Override
    public String toString() {
        return "ProductInfo(productId=" + getProductId() + ", price=" + formattedPrice + ")";
    }
}
