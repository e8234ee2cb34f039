package com.ralnodor.whatupsticker;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.ralnodor.whatupsticker.helpers.AppConstants;

import java.util.List;

class PurchasesUpdatedListener implements SkuDetailsResponseListener {
    private final GetPremiumActivity activity;

    PurchasesUpdatedListener(GetPremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> purchases) {
        for (SkuDetails purchase : purchases) {
            if (!purchase.getSku().equals(AppConstants.stickerFolderName)) {
                continue;
            }

            BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
            builder.setSkuDetails(purchase);
            BillingFlowParams ap = builder.build();

            int rc = activity.billingClient.launchBillingFlow(activity, ap).getResponseCode();
            if (rc == 7) {
                activity.premiumState.enablePremium();
                activity.onPurchaseComplete();
            } else {
                activity.showPurchaseRequired();
            }
            break;
        }
    }
}
