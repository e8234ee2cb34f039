package com.ralnodor.whatupsticker;

import android.app.ProgressDialog;
import android.widget.Toast;

import o.Fn;
import o.Gn;
import o.Hn;

/**
 * Ad callbacks for the sticker-add flow. Only a, V and b act; the other callbacks are empty.
 */
class StickerAddListener implements Hn {
    final AddToWAppActivity activity;
    final Gn ad;
    final ProgressDialog progressDialog;

    StickerAddListener(AddToWAppActivity addToWAppActivity, Gn rewardedVideoAd, ProgressDialog progressDialog) {
        this.activity = addToWAppActivity;
        this.ad = rewardedVideoAd;
        this.progressDialog = progressDialog;
    }

    @Override // o.Hn
    public void o() {
    }

    @Override // o.Hn
    public void a(Fn fn) {
        // Any call to a(Fn) resets stickerCounter to 0.
        this.activity.stickerCounter.setCount(0);
    }

    @Override // o.Hn
    public void G() {
    }

    @Override // o.Hn
    public void S() {
    }

    @Override // o.Hn
    public void V() {
        // Show the ad as soon as it has loaded
        if (this.ad.P()) {
            this.ad.show();
        }
        // The dialog is dismissed whether or not P() held, so it never stays open here.
        this.progressDialog.dismiss();
    }

    @Override // o.Hn
    public void R() {
    }

    @Override // o.Hn
    public void n() {
    }

    @Override // o.Hn
    public void b(int i) {
        // The int is ignored. The dialog closes, the counter resets to 0 and the user may go on
        // adding.
        this.progressDialog.dismiss();
        this.activity.stickerCounter.setCount(0);
        Toast.makeText(this.activity, "You can continue to add sticker pack.", 0).show();
    }
}
