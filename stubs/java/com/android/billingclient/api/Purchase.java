// Stand-in for the Play Billing library (2.x-3.x API), which no registry here serves.
// A purchase. The stand-in client creates one only after a test called
// BillingClient.testOnlyReportPurchases(true), and signs none.
package com.android.billingclient.api;

import java.util.List;

public final class Purchase {
    private final String sku;

    Purchase(String sku) { this.sku = sku; }

    /**
     * Built from the id alone, with a fixed state and token; the library returns the Play Store's
     * JSON.
     */
    public String getOriginalJson() {
        return "{\"productId\":\"" + sku + "\",\"purchaseState\":0,\"purchaseToken\":\"test-" + sku + "\"}";
    }
    public String getSignature() { return ""; }
    public String getSku() { return sku; }

    public static final class PurchasesResult {
        private final BillingResult billingResult;
        private final List<Purchase> purchases;

        PurchasesResult(BillingResult billingResult, List<Purchase> purchases) {
            this.billingResult = billingResult;
            this.purchases = purchases;
        }

        public BillingResult getBillingResult() { return billingResult; }
        public int getResponseCode() { return billingResult.getResponseCode(); }
        public List<Purchase> getPurchasesList() { return purchases; }
    }
}
