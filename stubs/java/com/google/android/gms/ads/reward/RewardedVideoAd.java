// Stand-in for the Google Mobile Ads SDK (legacy 17-19 API), which no registry here serves.
// A rewarded video ad; MobileAds hands out one that only ever fails to load.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public interface RewardedVideoAd {
    void loadAd(String adUnitId, AdRequest request);
    void setRewardedVideoAdListener(RewardedVideoAdListener listener);
    boolean isLoaded();
    void show();
}
