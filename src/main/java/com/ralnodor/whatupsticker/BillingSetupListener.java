package com.ralnodor.whatupsticker;

import com.android.billingclient.api.r;
import com.android.billingclient.api.v;
import com.android.billingclient.api.x;
import com.ralnodor.whatupsticker.helpers.AdManager;
import com.ralnodor.whatupsticker.helpers.AppConstants;

import java.util.List;

class BillingSetupListener implements r {
    private final GetPremiumActivity activity;

    BillingSetupListener(GetPremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(v billingResult) {
        if (billingResult.a() == 0) {
            activity.billingReady = true;
            boolean found = false;
            List<x> purchases = activity.billingClient.a("inapp").a();
            if (purchases == null) return;
            for (x purchase : purchases) {
                if (!activity.verifyPurchase(purchase.a(), purchase.c())) {
                    continue;
                }
                if (purchase.d().equals(AppConstants.stickerFolderName)) {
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
    public void a() {
    }

}
