// Stand-in for the Google Mobile Ads SDK (legacy 17-19 API), which no registry here serves.
// A full-screen ad that never loads: a load reports failure, isLoaded() is false, show() does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {}

    public void setAdUnitId(String adUnitId) {}
    public void setAdListener(AdListener adListener) { listener = adListener; }
    public void loadAd(AdRequest request) { AdLoads.fail(() -> listener); }
    public boolean isLoaded() { return false; }
    public void show() {}
}
