package com.ralnodor.whatupsticker;

import com.android.billingclient.api.A;
import com.android.billingclient.api.D;
import com.android.billingclient.api.t;
import com.android.billingclient.api.v;
import com.ralnodor.whatupsticker.helpers.AppConstants;

import java.util.List;

class PurchasesUpdatedListener implements D {
    private final GetPremiumActivity activity;

    PurchasesUpdatedListener(GetPremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(v billingResult, List<A> purchases) {
        for (A purchase : purchases) {
            if (!purchase.a().equals(AppConstants.stickerFolderName)) {
                continue;
            }

            t.a builder = t.j();
            builder.a(purchase);
            t ap = builder.a();

            int rc = activity.billingClient.a(activity, ap).a();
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
