// Stand-in for the Google Mobile Ads SDK (legacy 17-19 API), which no registry here serves.
// Entry point: initialising does nothing; the rewarded video it hands out never loads.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class MobileAds {
    private MobileAds() {}

    public static void initialize(Context context) {}

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd() {
            private com.google.android.gms.ads.reward.RewardedVideoAdListener listener;

            @Override public void setRewardedVideoAdListener(com.google.android.gms.ads.reward.RewardedVideoAdListener l) { listener = l; }
            // Posted, so a listener set just after loadAd still hears the failure.
            @Override public void loadAd(String adUnitId, AdRequest request) {
                AdLoads.post(() -> { if (listener != null) listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL); });
            }
            @Override public boolean isLoaded() { return false; }
            @Override public void show() {}
        };
    }
}
