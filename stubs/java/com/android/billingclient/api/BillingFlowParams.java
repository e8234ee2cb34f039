// Stand-in for the Play Billing library (2.x-3.x API), which no registry here serves.
// What the purchase flow is asked to buy.
package com.android.billingclient.api;

public final class BillingFlowParams {
    SkuDetails skuDetails;

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        public Builder setSkuDetails(SkuDetails skuDetails) { params.skuDetails = skuDetails; return this; }
        public BillingFlowParams build() { return params; }
    }
}
