// Stand-in for the Play Billing library (2.x-3.x API), which no registry here serves.
// A client that answers "not purchased": setup succeeds, owned purchases are an empty list, the
// products are described, and the purchase flow ends as cancelled by the user, buying nothing.
// Only a test may change that, through testOnlyReportPurchases(true), which the app never calls.
// Those test purchases carry no valid signature, so the app's purchase check refuses them.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class BillingClient {
    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    private static boolean reportPurchases;
    private static final List<Purchase> owned = new ArrayList<>();

    /**
     * Test hook, never called by the app: while on, the purchase flow completes with a purchase
     * of the product it was asked for, which queryPurchases then lists. Off again clears them.
     */
    public static synchronized void testOnlyReportPurchases(boolean on) {
        reportPurchases = on;
        if (!on) owned.clear();
    }

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener listener) { this.listener = listener; }

    public static Builder newBuilder(Context context) { return new Builder(); }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener l) { listener = l; return this; }
        public Builder enablePendingPurchases() { return this; }
        public BillingClient build() { return new BillingClient(listener); }
    }

    public void startConnection(final BillingClientStateListener l) {
        main.post(() -> l.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    /**
     * Always true here, even before startConnection or after endConnection; the library reports
     * true only while connected.
     */
    public boolean isReady() { return true; }

    /**
     * Does nothing here; the library closes its service connection.
     */
    public void endConnection() {}

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        synchronized (BillingClient.class) {
            return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.OK), new ArrayList<>(owned));
        }
    }

    /**
     * Describes every requested id, known or not; the library leaves unknown products out of the
     * list.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener l) {
        final List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) details.add(new SkuDetails(sku));
        main.post(() -> l.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final List<Purchase> bought = new ArrayList<>();
        final int code;
        synchronized (BillingClient.class) {
            if (reportPurchases && params.skuDetails != null) {
                Purchase p = new Purchase(params.skuDetails.getSku());
                owned.add(p);
                bought.add(p);
                code = BillingResponseCode.OK;
            } else {
                code = BillingResponseCode.USER_CANCELED;
            }
        }
        if (listener != null) main.post(() -> listener.onPurchasesUpdated(new BillingResult(code), bought));
        return new BillingResult(code);
    }
}
