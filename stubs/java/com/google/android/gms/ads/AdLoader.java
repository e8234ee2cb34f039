// Stand-in for the Google Mobile Ads SDK (legacy 17-19 API), which no registry here serves.
// Native ad loader: a load never delivers an ad; it reports failure to the builder's AdListener.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public final class AdLoader {
    private final AdListener listener;

    private AdLoader(AdListener listener) { this.listener = listener; }

    public void loadAd(AdRequest request) { AdLoads.fail(() -> listener); }

    public static class Builder {
        private AdListener listener;

        /**
         * Context and ad unit id are ignored; the SDK's builder uses them to request ads.
         */
        public Builder(Context context, String adUnitId) {}
        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener onLoaded) { return this; }
        public Builder withAdListener(AdListener adListener) { listener = adListener; return this; }
        public AdLoader build() { return new AdLoader(listener); }
    }
}
