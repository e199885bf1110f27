package app.subscribe.ui;

import java.util.List;

import billing.BillingListener;
import subscribe.bean.SubscribeBean2;

/**
 * What a subscribe page asks of the screen that hosts it (SubActivity): the bean, the
 * subscription and purchase state, buying a sku, the small print and closing.
 */
public interface CameraManager {
    SubscribeBean2 getSubscribeBean();

    boolean isSubscribed();

    boolean isPurchasing();

    /**
     * Starts the store's purchase flow for sku.
     */
    void purchase(String sku, boolean upgrade, boolean fromUser);

    /**
     * Asks the store for the products' details; the listener gets them on the main thread.
     */
    void queryProductDetails(List<String> skus, BillingListener listener);

    void showSubscribeTip(String sku, String label);

    void closeSubscribe();
}
