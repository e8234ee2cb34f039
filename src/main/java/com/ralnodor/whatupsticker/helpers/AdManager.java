/*
 * Shares ad state across all screens through static fields. Each entry point first calls
 * readPremium. createBannerAd then either hides the banner views or builds an AdView.
 * tryShowInterstitial counts screen openings, shows a loaded interstitial when due and otherwise
 * starts loading one. It writes the count back to AppSession on every call that gets past the
 * flags.
 */
package com.ralnodor.whatupsticker.helpers;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ralnodor.whatupsticker.support.ConnectivityUtil;

import common.AppSession;

/**
 * Banner and interstitial ads of every screen. Premium (a purchase recorded in AppSession, or the
 * flags set by the purchase screen) turns them off.
 */
public class AdManager {
    // Google's published sample ad units, which never serve paid ads.
    private static final String BANNER_AD_UNIT = "ca-app-pub-3940256099942544/6300978111";
    private static final String INTERSTITIAL_AD_UNIT = "ca-app-pub-3940256099942544/1033173712";
    // An interstitial is shown at most once per this many screen openings.
    private static final int SCREENS_PER_INTERSTITIAL = 3;

    public static InterstitialAd interstitialAd;
    /**
     * Counts openings since the last interstitial was shown, and keeps growing while none is
     * loaded.
     */
    public static int adShowCount;
    public static boolean adsDisabled;
    public static boolean bannerAdsDisabled;
    public static boolean interstitialAdsDisabled;
    public static boolean premiumActive;

    // A purchase stored in the session turns every ad flag on after a restart too.
    private static void readPremium(Context context) {
        // readPremium only ever sets the flags, so a flag set by the purchase screen is never
        // cleared here.
        if (new AppSession(context).isPurchased()) {
            adsDisabled = bannerAdsDisabled = interstitialAdsDisabled = premiumActive = true;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        return ConnectivityUtil.isConnected(context);
    }

    /**
     * Puts a banner into container and requests an ad for it; msg is shown until the ad loads.
     * Returns null, with both views hidden, when ads are off or there is no network.
     */
    public static AdView createBannerAd(Activity activity, final TextView msg, final FrameLayout container) {
        readPremium(activity);
        // When ads are off or there is no network, both the message and the container are hidden
        // and the caller gets null.
        if (adsDisabled || bannerAdsDisabled || !isNetworkAvailable(activity)) {
            msg.setVisibility(View.GONE);
            container.setVisibility(View.GONE);
            return null;
        }
        AdView adView = new AdView(activity);
        adView.setAdUnitId(BANNER_AD_UNIT);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                msg.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load hides the whole slot, so no empty space is left.
                msg.setVisibility(View.GONE);
                container.setVisibility(View.GONE);
            }
        });
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }

    /**
     * Counts a screen opening and shows the loaded interstitial every few openings (at once when
     * showNow is set). Without a loaded interstitial it requests one, which StartActivity also
     * shows on exit.
     */
    public static void tryShowInterstitial(Activity activity, boolean showNow) {
        readPremium(activity);
        if (adsDisabled || interstitialAdsDisabled) {
            return;
        }
        adShowCount++;
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            // With a loaded ad, openings 1 and 2 do nothing and the 3rd shows it. If the count
            // reached 5 while loading, the first call after loading shows it.
            if (showNow || adShowCount >= SCREENS_PER_INTERSTITIAL) {
                adShowCount = 0;
                interstitialAd.show();
                // Dropping the shown ad makes the next call start loading a fresh one.
                interstitialAd = null;
            }
        } else if (isNetworkAvailable(activity)) {
            interstitialAd = new InterstitialAd(activity.getApplicationContext());
            interstitialAd.setAdUnitId(INTERSTITIAL_AD_UNIT);
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
        // The count is saved after every counted opening, including right after a show, when it is
        // 0.
        new AppSession(activity).saveAdCount(adShowCount);
    }
}
