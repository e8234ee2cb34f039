package com.ralnodor.whatupsticker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

public class SplashActivity extends AppCompatActivity {
    Handler handler;
    Runnable hideRunnable;
    ConstraintLayout rootLayout;

    /**
     * On API 23 and up, adds the light-status-bar flag and sets a white bar;
     * older versions are left unchanged.
     */
    public static void setLightStatusBar(View view, Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            activity.getWindow().setStatusBarColor(Color.WHITE);
        }
    }

    private void applySystemBarColors() {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= Build.VERSION_CODES.O) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.bottom_navigation));
            rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            setLightStatusBar(rootLayout, this);
        } else if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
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
        // The null check makes a repeated onStop harmless, and once cleared the delay never fires
        // again; onRestart opens StartActivity instead.
        if (this.handler != null) {
            this.handler.removeCallbacks(this.hideRunnable);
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
