/*
 * WebView client for WebStickerBrowseActivity that returns false for every URL, so the WebView
 * itself loads each link.
 */
package com.ralnodor.whatupsticker;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebStickerNoRedirectClient extends WebViewClient {
    final WebStickerBrowseActivity activity;

    WebStickerNoRedirectClient(WebStickerBrowseActivity webStickerBrowseActivity) {
        this.activity = webStickerBrowseActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        return false;
    }
}
