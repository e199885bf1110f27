/*
 * Wraps a Play Billing Purchase and exposes its order id and its first product id, the latter
 * under two names. fromPurchases wraps a whole list in order.
 */
package billing;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

/**
 * A purchase with its first product id as the sku.
 */
public final class PurchaseInfo {
    private final Purchase purchase;

    public PurchaseInfo(Purchase purchase) {
        this.purchase = purchase;
    }

    /** A null list gives an empty one. */
    public static List<PurchaseInfo> fromPurchases(List<Purchase> purchases) {
        // A fresh ArrayList is built on each call, and it stays empty for null input.
        List<PurchaseInfo> infos = new ArrayList<>();
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                infos.add(new PurchaseInfo(purchase));
            }
        }
        return infos;
    }

    public Purchase getPurchase() {
        return purchase;
    }

    public String getSku() {
        List<String> products = purchase.getProducts();
        // Products after the first are ignored. With none, the empty string comes back, which
        // matches no product id when filtering by sku.
        return products.isEmpty() ? "" : products.get(0);
    }

    public String getProductId() {
        return getSku();
    }

    public String getOrderId() {
        return purchase.getOrderId();
    }

    @Override
    public String toString() {
        return "PurchaseInfo(sku=" + getSku() + ", orderId=" + getOrderId() + ")";
    }
}
