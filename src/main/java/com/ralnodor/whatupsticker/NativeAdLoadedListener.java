/*
 * Receives a loaded native ad for StartActivity and stores it on the activity. When premium is not
 * active, it inflates the ad layout, maps the layout's child views to the ad's asset slots and
 * puts the result into the given frame as its only child. Filling those views with the ad's
 * content is left to the activity's populateNativeAdView.
 */
package com.ralnodor.whatupsticker;

import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import com.ralnodor.whatupsticker.helpers.AdManager;

class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    final StartActivity activity;
    final FrameLayout layout;

    NativeAdLoadedListener(StartActivity startActivity, FrameLayout frameLayout) {
        this.activity = startActivity;
        this.layout = frameLayout;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // The ad is stored even when premium is active, so the activity always holds the latest
        // loaded ad.
        this.activity.nativeAd = unifiedNativeAd;
        if (this.activity.nativeAd != null && !AdManager.premiumActive) {
            // The view is inflated with a null parent; the frame takes it as a child later through
            // addView.
            UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) this.activity.getLayoutInflater().inflate(R.layout.item_feed_file_view_ads, null);
            unifiedNativeAdView.setMediaView((MediaView) unifiedNativeAdView.findViewById(R.id.ad_media));
            unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
            unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
            unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
            unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_icon));
            unifiedNativeAdView.setStarRatingView(unifiedNativeAdView.findViewById(R.id.ad_stars));
            unifiedNativeAdView.setAdvertiserView(unifiedNativeAdView.findViewById(R.id.ad_advertiser));
            // Population runs after every asset slot is registered, so the activity receives a
            // view whose headline, body, media and other views are already set.
            this.activity.populateNativeAdView(this.activity.nativeAd, unifiedNativeAdView);
            // Clearing the frame first keeps a single ad view in it if this listener fires again
            // for a later ad.
            this.layout.removeAllViews();
            this.layout.addView(unifiedNativeAdView);
        }
    }
}
