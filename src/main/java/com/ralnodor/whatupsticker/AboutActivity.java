/*
 * Shows the about layout and gives its close view an AboutCloseClickListener built with this
 * activity. Nothing else runs when the screen is created.
 */
package com.ralnodor.whatupsticker;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Static about screen with a close control. No screen starts it.
 */
public class AboutActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        findViewById(R.id.about_close).setOnClickListener(new AboutCloseClickListener(this));
    }
}
