// Stand-in for the Google Mobile Ads SDK (legacy 17-19 API), which no registry here serves.
// A native ad's assets; no instance is ever delivered by the stand-in AdLoader.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd extends NativeAd {
    public abstract String getHeadline();
    public abstract String getBody();
    public abstract String getCallToAction();
    public abstract String getAdvertiser();
    public abstract NativeAd.Image getIcon();
    public abstract Double getStarRating();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
