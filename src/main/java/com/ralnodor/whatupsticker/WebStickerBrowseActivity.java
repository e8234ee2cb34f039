/*
 * Screen for finding images on the web. Text typed into the search field is sent as a Google image
 * search and loaded in an embedded WebView; when offline, a no-network panel is shown instead.
 * Back navigation works through the WebView's history, then returns to the search form, then
 * leaves the activity. DownloadImageTask saves an image from a URL under imageDownloadPath with a
 * generated name and offers it in a preview dialog, whose buttons are handled by separate listener
 * classes. The search, web and no-network views are shown and hidden by hand, and their visibility
 * decides what back does.
 */
package com.ralnodor.whatupsticker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.ralnodor.whatupsticker.helpers.AppConstants;
import com.ralnodor.whatupsticker.support.ConnectivityUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class WebStickerBrowseActivity extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener {

    EditText searchInput;
    Button searchButton;
    LinearLayout searchLayout;
    LinearLayout noInternetLayout;
    Button refreshButton;
    WebView webView;
    ProgressDialog progressDialog;
    /**
     * Set from the intent's type extra; the value web makes back return a result instead of doing
     * a plain back.
     */
    String searchType = "";

    /**
     * On API 23 and up, adds the light-status-bar flag to the view's current flags and makes the
     * status bar white; below that it does nothing.
     */
    public static void setLightStatusBar(View view, Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = view.getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            view.setSystemUiVisibility(flags);
            activity.getWindow().setStatusBarColor(Color.WHITE);
        }
    }

    /**
     * When online, loads the image-search URL with the text percent-encoded, so red cat becomes
     * q=red%20cat. When offline, it shows the no-network panel, hides the search and web views,
     * and dismisses the progress dialog that onClick opened, since no page load will follow.
     */
    void loadSearchResults(WebView wView, String searchText) {
        if (isNetworkAvailable()) {
            wView.loadUrl("https://google.com/search?tbm=isch&q=" + Uri.encode(searchText));
        } else {
            noInternetLayout.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.GONE);
            wView.setVisibility(View.GONE);
            progressDialog.dismiss();
        }
    }

    public boolean isNetworkAvailable() {
        // Counts any non-null active network as available; connectivity is the name of the
        // connectivity system service.
        return ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo()
                != null;
    }

    @Override
    public void onBackPressed() {
        // The order of checks matters. With either panel showing, back leaves normally; otherwise
        // the WebView's history is used up first, and then a visible WebView is swapped back for
        // the search form.
        if (noInternetLayout.getVisibility() == View.VISIBLE ||
                searchLayout.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else if (webView.getVisibility() == View.VISIBLE) {
            webView.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
        } else {
            // Returns result code 15 to the caller with an empty MESSAGE extra, then finishes.
            if (searchType.equals("web")) {
                Intent data = new Intent();
                data.putExtra("MESSAGE", "");
                setResult(15, data);
                finish();
                return;
            }
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Refresh hides the no-network panel and falls through to rerun the search with the
            // current text. It skips the empty-text check that the search button applies.
            case R.id.btnRefresh:
                noInternetLayout.setVisibility(View.GONE);
                break;
            case R.id.btnsearch:
                // An empty search is refused with a toast, and nothing else changes.
                if (searchInput.getText().toString().equals("")) {
                    Toast.makeText(WebStickerBrowseActivity.this, "Please enter a text", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(v.getWindowToken(), 0);
                    break;
                }
            // Clicks from any other view do nothing.
            default:
                return;
        }
        // Shared tail for both buttons: the progress dialog goes up, the search form is hidden and
        // the WebView shown, then the load starts. loadSearchResults reverses these view changes
        // when offline.
        progressDialog.show();
        searchLayout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        loadSearchResults(webView, searchInput.getText().toString());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_sticker_browse);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Permits every operation on this thread, so StrictMode does not flag disk and network
        // calls made on the main thread.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        // Without the type extra, searchType stays empty, and back never takes the result path.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("type")) {
            this.searchType = getIntent().getExtras().getString("type");
        }
        // Back presses and outside taps cannot cancel it, so it stays open until code dismisses
        // it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // Creates the download folder up front so that DownloadImageTask can write into it.
        File imageDir = new File(AppConstants.imageDownloadPath);
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }
        androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setTitle("Web Search");
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.bottom_navigation));
            toolbar.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            setLightStatusBar(toolbar, this);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        searchInput = (EditText) findViewById(R.id.editsearch);
        searchButton = (Button) findViewById(R.id.btnsearch);
        searchButton.setOnClickListener(this);
        searchLayout = (LinearLayout) findViewById(R.id.llImageSearch);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(false);
        noInternetLayout = (LinearLayout) findViewById(R.id.LLnointernet);
        refreshButton = (Button) findViewById(R.id.btnRefresh);
        refreshButton.setOnClickListener(this);
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        webView.setWebViewClient(new WebStickerViewClient(this));
        // Off-screen WebView that loads a sample image search
        WebView hiddenWebview = new WebView(this);
        hiddenWebview.loadUrl("https://google.com/search?tbm=isch&q=love");
        // This second WebView is never attached to a layout, and it gets
        // WebStickerNoRedirectClient while the visible one uses WebStickerViewClient.
        hiddenWebview.setWebViewClient(new WebStickerNoRedirectClient(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through onBackPressed and consumed; any other key finishes the activity
        // before the key is passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        finish();
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Downloads one URL (the first parameter) into imageDownloadPath with the progress dialog
     * shown, then opens a preview dialog if the file exists. Success is judged by whether the file
     * is present, not by the returned value, which is null on both paths.
     */
    class DownloadImageTask extends AsyncTask<String, String, String> {
        final WebStickerBrowseActivity activity = WebStickerBrowseActivity.this;
        String extension;
        String fileName;

        DownloadImageTask(String fname) {
            this.fileName = fname;
            // Only the extension of the given name is kept, so cat.png leads to a generated name
            // ending in .png. With no dot, lastIndexOf returns -1 and the whole name becomes the
            // extension.
            this.extension = this.fileName.substring(this.fileName.lastIndexOf(".") + 1);
            this.fileName = ConnectivityUtil.generateFileName() + "." + this.extension;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... f_url) {
            try {
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                // The content length comes from this first connection, while the bytes are read
                // through a second stream from url.openStream.
                int lenghtOfFile = conection.getContentLength();
                // try-with-resources closes both streams, including when the copy fails partway.
                try (InputStream input = new BufferedInputStream(url.openStream(), 8192);
                     OutputStream output = new FileOutputStream(new File(AppConstants.imageDownloadPath + "/" + this.fileName))) {
                    byte[] data = new byte[1024];
                    long total = 0;
                    while (true) {
                        int count = input.read(data);
                        if (count == -1) {
                            break;
                        }
                        total += count;
                        // Percent done; for example, 5120 of 20480 bytes gives 25.
                        publishProgress("" + ((int) ((100 * total) / lenghtOfFile)));
                        output.write(data, 0, count);
                    }
                    output.flush();
                }
                return null;
            } catch (Exception e) {
                Log.e("Error: ", "" + e.getMessage());
                // A download that broke off leaves no file, so it is not previewed as a success.
                new File(AppConstants.imageDownloadPath + "/" + this.fileName).delete();
                return null;
            }
        }

        @Override
        protected void onProgressUpdate(String... strings) {
            super.onProgressUpdate(strings);
        }

        @Override
        protected void onPostExecute(String file_url) {
            // The progress dialog from onPreExecute is closed however the download ended.
            progressDialog.dismiss();
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(WebStickerBrowseActivity.this);
            View dialogView = getLayoutInflater().inflate(R.layout.dialog_web_download_img_preview, null);
            final ImageView imagePreview = (ImageView) dialogView.findViewById(R.id.imgpreviewimages);
            Button useButton = (Button) dialogView.findViewById(R.id.btnuseimage);
            Button cancelButton = (Button) dialogView.findViewById(R.id.btncancelimg);
            // The use button gets its listener, with the task itself passed in, before the
            // file-existence check.
            useButton.setOnClickListener(new WebStickerPickClickListener(this));
            // A missing file, whether never written or deleted after a failure, leads to the error
            // toast instead.
            if (new File(AppConstants.imageDownloadPath + "/" + this.fileName).exists()) {
                alertBuilder.setView(dialogView);
                // The dialog is created here but not shown; it is handed to the Glide load
                // listener and to the cancel button's listener.
                AlertDialog dialog = alertBuilder.create();
                WebImageLoadListener loadListener = new WebImageLoadListener(this, dialog);
                RequestBuilder<Drawable> request =
                        Glide.with(WebStickerBrowseActivity.this.getApplicationContext()).
                                load(new File(AppConstants.imageDownloadPath + "/" + this.fileName).toString());
                request.listener(loadListener)
                        .into(imagePreview);
                cancelButton.setOnClickListener(new WebImageDismissListener(this, dialog));
                return;
            }
            Toast.makeText(WebStickerBrowseActivity.this, "Error download this Image!", Toast.LENGTH_SHORT).show();
        }
    }
}
