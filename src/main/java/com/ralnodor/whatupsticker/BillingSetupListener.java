package com.ralnodor.whatupsticker;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.ralnodor.whatupsticker.helpers.AdManager;
import com.ralnodor.whatupsticker.helpers.AppConstants;

import java.util.List;

class BillingSetupListener implements BillingClientStateListener {
    private final GetPremiumActivity activity;

    BillingSetupListener(GetPremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() == 0) {
            activity.billingReady = true;
            boolean found = false;
            List<Purchase> purchases = activity.billingClient.queryPurchases("inapp").getPurchasesList();
            if (purchases == null) return;
            for (Purchase purchase : purchases) {
                if (!activity.verifyPurchase(purchase.getOriginalJson(), purchase.getSignature())) {
                    continue;
                }
                if (purchase.getSku().equals(AppConstants.stickerFolderName)) {
                    found = true;
                    break;
                }
            }
            if (found) {
                AdManager.adsDisabled = true;
                AdManager.bannerAdsDisabled = true;
                AdManager.interstitialAdsDisabled = true;
                AdManager.premiumActive = true;
                activity.premiumState.enablePremium();
                activity.onPurchaseComplete();
            } else {
                activity.showPurchaseRequired();
            }
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

}
