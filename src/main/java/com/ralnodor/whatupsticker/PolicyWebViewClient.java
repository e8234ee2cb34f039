/*
 * Web client for StartActivity's policy page that hides the given progress bar once a page
 * finishes loading.
 */
package com.ralnodor.whatupsticker;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

class PolicyWebViewClient extends WebViewClient {
    final StartActivity activity;
    /**
     * Bar shown while loading; this client only ever hides it.
     */
    final ProgressBar progressBar;

    PolicyWebViewClient(StartActivity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    /**
     * The progress bar shows until the policy page has loaded.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        progressBar.setVisibility(View.GONE);
    }
}
