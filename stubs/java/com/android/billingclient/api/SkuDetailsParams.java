// Stand-in for the Play Billing library (2.x-3.x API), which no registry here serves.
// Which products to describe.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class SkuDetailsParams {
    final List<String> skus = new ArrayList<>();

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private final SkuDetailsParams params = new SkuDetailsParams();

        public Builder setSkusList(List<String> skus) { params.skus.clear(); params.skus.addAll(skus); return this; }
        /**
         * The type is ignored; the library queries in-app or subscription products by it.
         */
        public Builder setType(String type) { return this; }
        public SkuDetailsParams build() { return params; }
    }
}
