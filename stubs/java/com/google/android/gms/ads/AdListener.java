// Stand-in for the Google Mobile Ads SDK (legacy 17-19 API), which no registry here serves.
// Ad event callbacks; every method is an empty default.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {}
    public void onAdFailedToLoad(int errorCode) {}
    public void onAdLeftApplication() {}
    public void onAdOpened() {}
    public void onAdLoaded() {}
}
