// Stand-in for the Play Billing library (2.x-3.x API), which no registry here serves.
// The details of one product; the stand-in only knows its id.
package com.android.billingclient.api;

public final class SkuDetails {
    private final String sku;

    SkuDetails(String sku) { this.sku = sku; }

    public String getSku() { return sku; }
}
