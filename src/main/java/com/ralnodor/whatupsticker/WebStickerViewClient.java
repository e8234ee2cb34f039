package com.ralnodor.whatupsticker;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.io.File;
import java.net.URL;
import java.net.URLDecoder;

import com.ralnodor.whatupsticker.helpers.AppConstants;

class WebStickerViewClient extends WebViewClient {
    final WebStickerBrowseActivity activity;

    WebStickerViewClient(WebStickerBrowseActivity webStickerBrowseActivity) {
        this.activity = webStickerBrowseActivity;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // Any finished page load closes the progress dialog shown when the search started.
        this.activity.progressDialog.dismiss();
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        try {
            // Stopping the load may throw; the failure is ignored so the recovery steps below
            // still run.
            webView.stopLoading();
        } catch (Exception unused) {
        }
        // The view goes back a page when it can, then is cleared with a blank page.
        if (webView.canGoBack()) {
            webView.goBack();
        }
        webView.loadUrl("about:blank");
        super.onReceivedError(webView, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (this.activity.isNetworkAvailable()) {
            try {
                // Returning true cancels navigation to any other host. A malformed URL throws and
                // ends in the catch, which returns false.
                if (!new URL(url).getHost().equals("www.google.com")) {
                    return true;
                }
                // Image result links carry the original image address in the "imgurl" parameter
                if (url.indexOf("imgurl") > 0) {
                    int start = url.indexOf("imgurl");
                    // The value runs to the next "&", or to the end when it is the last parameter.
                    int end = url.indexOf("&", start);
                    String imageUrl = url.substring(start, end < 0 ? url.length() : end).replace("imgurl=", "");
                    // A link is accepted when jpg, jpeg or png appears anywhere after its first
                    // character, not only at the end.
                    if (imageUrl.toLowerCase().indexOf("jpg") <= 0 && imageUrl.toLowerCase().indexOf("jpeg") <= 0 && imageUrl.toLowerCase().indexOf("png") <= 0) {
                        Toast.makeText(this.activity, "Error to image fetch.", Toast.LENGTH_SHORT).show();
                    } else {
                        // The file name is the text after the last slash, cat.png in the example
                        // above.
                        String fileName = imageUrl.substring(imageUrl.lastIndexOf('/') + 1);
                        File file = new File(AppConstants.imageDownloadPath + "/" + fileName);
                        // Any old file of the same name is removed first: by its path, by its
                        // canonical form and through the app's private file store. The download
                        // then starts fresh.
                        file.delete();
                        if (file.exists()) {
                            file.delete();
                            file.getCanonicalFile().delete();
                            if (file.exists()) {
                                this.activity.getApplicationContext().deleteFile(file.getName());
                            }
                        }
                        // The address is URL-decoded as UTF-8 before the download, while the file
                        // name keeps the form taken from the raw link.
                        this.activity.new DownloadImageTask(fileName).execute(URLDecoder.decode(imageUrl, "UTF-8"));
                    }
                    // Image links are always consumed here, whether the download started or the
                    // error toast was shown.
                    return true;
                }
                webView.loadUrl(url);
                return false;
            } catch (Exception unused) {
                return false;
            }
        } else {
            // Without a network, the no-internet layout replaces both the search layout and the
            // web view, and the progress dialog is closed.
            this.activity.noInternetLayout.setVisibility(View.VISIBLE);
            this.activity.searchLayout.setVisibility(View.GONE);
            this.activity.webView.setVisibility(View.GONE);
            this.activity.progressDialog.dismiss();
            return false;
        }
    }
}
