package com.ralnodor.whatupsticker;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

public class SplashActivity extends AppCompatActivity {
    Handler handler;
    Runnable hideRunnable;
    ConstraintLayout rootLayout;

    /**
     * On API 23 and up, adds the light-status-bar flag and sets a white bar (-1 is 0xFFFFFFFF);
     * older versions are left unchanged.
     */
    public static void setLightStatusBar(View view, Activity activity) {
        if (Build.VERSION.SDK_INT >= 23) {
            // 8192 is SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            view.setSystemUiVisibility(view.getSystemUiVisibility() | 8192);
            activity.getWindow().setStatusBarColor(-1);
        }
    }

    private void applySystemBarColors() {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 26) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.bottom_navigation));
            // 16 is SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            rootLayout.setSystemUiVisibility(16);
            setLightStatusBar(rootLayout, this);
        } else if (sdk >= 21) {
            Window window = getWindow();
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
            window.addFlags(0x80000000);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        rootLayout = (ConstraintLayout) findViewById(R.id.constrin);
        applySystemBarColors();
        this.handler = new Handler();
        this.hideRunnable = new SplashDelayRunnable(this);
        // SplashDelayRunnable runs after 1500 ms unless onStop cancels it first.
        this.handler.postDelayed(this.hideRunnable, 1500);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Handler currentHandler = this.handler;
        // The null check makes a repeated onStop harmless, and once cleared the delay never fires
        // again; onRestart opens StartActivity instead.
        if (currentHandler != null) {
            currentHandler.removeCallbacks(this.hideRunnable);
            this.handler.removeCallbacksAndMessages(null);
            this.hideRunnable = null;
            this.handler = null;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The delayed runnable was cancelled in onStop, so returning here opens StartActivity
        // directly.
        startActivity(new Intent(this, StartActivity.class));
    }
}
