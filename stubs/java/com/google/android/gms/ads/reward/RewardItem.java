// Stand-in for the Google Mobile Ads SDK (legacy 17-19 API), which no registry here serves.
// The reward a watched video grants (never granted by the stand-ins).
package com.google.android.gms.ads.reward;

public interface RewardItem {
    String getType();
    int getAmount();
}
