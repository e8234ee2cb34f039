package com.ralnodor.whatupsticker;

import android.util.Log;

import com.android.billingclient.api.v;
import com.android.billingclient.api.x;
import com.android.billingclient.api.z;
import com.ralnodor.whatupsticker.helpers.AdManager;
import com.ralnodor.whatupsticker.helpers.AppConstants;

import java.util.List;

class PurchaseUpdateListener implements z {
    private final GetPremiumActivity activity;

    PurchaseUpdateListener(GetPremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(v billingResult, List<x> list) {
        if (billingResult.a() == 0) {
            if (list == null) return;
            for (x purchase : list) {
                Log.i(activity.TAG, "Got a purchase: " + purchase.a() + "; but signature is bad. Skipping...");
                boolean isValid = activity.verifyPurchase(purchase.a(), purchase.c());
                if (!isValid) {
                    Log.i(activity.TAG, "Got a purchase: " + purchase + "; but signature is bad. Skipping...");
                    continue;
                }
                if (purchase.d().toString().equals(AppConstants.stickerFolderName)) {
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
