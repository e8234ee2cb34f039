/*
 * Shows the how-to-use screen with a toolbar titled "How to use", an up button handled by
 * HowtoCloseClickListener and a watch-video row handled by HowtoVideoClickListener, and colours
 * the system bars by API level. The public static openYoutube opens a video in the YouTube app or,
 * failing that, its web page. applyLightStatusBar switches the status bar to white with dark icons
 * on API 23 and above.
 */
package com.ralnodor.whatupsticker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class HowtoUsedActivity extends AppCompatActivity {
    LinearLayout watchVideoLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_howto_used);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        // getSupportActionBar is non-null here because setSupportActionBar ran just before.
        supportActionBar.setTitle("How to use");
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new HowtoCloseClickListener(this));
        // API 26 and above colour the navigation bar, ask for dark navigation icons and then get a
        // white status bar. API 21 to 25 only get colorPrimaryDark on the status bar, and older
        // versions keep the theme's colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.bottom_navigation));
            // This replaces the toolbar's flags, so it must come before applyLightStatusBar ORs in
            // its own bit.
            toolbar.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            applyLightStatusBar(toolbar, this);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Without this flag setStatusBarColor has no effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        this.watchVideoLayout = (LinearLayout) findViewById(R.id.LLwatchvideo);
        this.watchVideoLayout.setOnClickListener(new HowtoVideoClickListener(this));
    }

    public static void openYoutube(Context context, String video_id) {
        // If no app handles the vnd.youtube scheme, startActivity throws ActivityNotFoundException
        // and the browser URL is opened instead; an exception from that second call is not caught.
        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + video_id));
        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + video_id));
        try {
            context.startActivity(appIntent);
        } catch (ActivityNotFoundException ex) {
            context.startActivity(webIntent);
        }
    }

    public static void applyLightStatusBar(View layout, Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            layout.setSystemUiVisibility(layout.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            activity.getWindow().setStatusBarColor(Color.WHITE);
        }
    }
}
