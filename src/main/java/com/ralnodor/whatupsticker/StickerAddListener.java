package com.ralnodor.whatupsticker;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Ad callbacks for the sticker-add flow. Only onRewarded, onRewardedVideoAdLoaded and
 * onRewardedVideoAdFailedToLoad act; the other callbacks are empty.
 */
class StickerAddListener implements RewardedVideoAdListener {
    final AddToWAppActivity activity;
    final RewardedVideoAd ad;
    final ProgressDialog progressDialog;

    StickerAddListener(AddToWAppActivity addToWAppActivity, RewardedVideoAd rewardedVideoAd, ProgressDialog progressDialog) {
        this.activity = addToWAppActivity;
        this.ad = rewardedVideoAd;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewarded(RewardItem reward) {
        // Any reward resets stickerCounter to 0.
        this.activity.stickerCounter.setStickerCount(0);
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Show the ad as soon as it has loaded
        if (this.ad.isLoaded()) {
            this.ad.show();
        }
        // The dialog is dismissed whether or not isLoaded() held, so it never stays open here.
        this.progressDialog.dismiss();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // The int is ignored. The dialog closes, the counter resets to 0 and the user may go on
        // adding.
        this.progressDialog.dismiss();
        this.activity.stickerCounter.setStickerCount(0);
        Toast.makeText(this.activity, "You can continue to add sticker pack.", Toast.LENGTH_SHORT).show();
    }
}
