/*
 * Reacts to interstitial ad events for StartActivity. Closing an ad moves on to the exit screen,
 * and a failed load is handed to the activity.
 */
package com.ralnodor.whatupsticker;

import common.AppSession;

import com.ralnodor.whatupsticker.helpers.AdManager;

class StartActivityAdListener extends com.google.android.gms.ads.AdListener {
   final StartActivity startActivity;

   StartActivityAdListener(StartActivity activity) {
      super();
      startActivity = activity;
   }

   @Override
   public void onAdClosed() {
      // The count is reset both in memory and in the saved session, so it restarts from zero even
      // after a relaunch.
      AdManager.adShowCount = 0;
      new AppSession(startActivity).saveAdCount(0);
      AdManager.interstitialAd = null;
      startActivity.showExitScreen();
   }

   @Override
   public void onAdFailedToLoad(int error) {
      startActivity.handleAdFailure();
      // This runs after handleAdFailure, so the old ad reference is still set while the activity
      // handles the failure.
      AdManager.interstitialAd = null;
   }

   @Override
   public void onAdLeftApplication() {
   }

   @Override
   public void onAdOpened() {
   }

   @Override
   public void onAdLoaded() {
   }
}
