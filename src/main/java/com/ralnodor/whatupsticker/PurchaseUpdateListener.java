package com.ralnodor.whatupsticker;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.ralnodor.whatupsticker.helpers.AdManager;
import com.ralnodor.whatupsticker.helpers.AppConstants;

import java.util.List;

class PurchaseUpdateListener implements PurchasesUpdatedListener {
    private final GetPremiumActivity activity;

    PurchaseUpdateListener(GetPremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        if (billingResult.getResponseCode() == 0) {
            if (list == null) return;
            for (Purchase purchase : list) {
                Log.i(activity.TAG, "Got a purchase: " + purchase.getOriginalJson() + "; but signature is bad. Skipping...");
                boolean isValid = activity.verifyPurchase(purchase.getOriginalJson(), purchase.getSignature());
                if (!isValid) {
                    Log.i(activity.TAG, "Got a purchase: " + purchase + "; but signature is bad. Skipping...");
                    continue;
                }
                if (purchase.getSku().toString().equals(AppConstants.stickerFolderName)) {
                    activity.premiumState.enablePremium();
                    activity.onPurchaseComplete();
                    AdManager.adsDisabled = true;
                    AdManager.bannerAdsDisabled = true;
                    AdManager.interstitialAdsDisabled = true;
                    AdManager.premiumActive = true;
                } else {
                    AdManager.adsDisabled = false;
                    AdManager.bannerAdsDisabled = false;
                    AdManager.interstitialAdsDisabled = false;
                    AdManager.premiumActive = false;
                    activity.showPurchaseRequired();
                }
            }
        }
    }
}
