/*
 * Highlights one of two labels according to a checkbox. When the activity reports a network, the
 * checked state gives the first text the dark color and greys the second, and the unchecked state
 * swaps them. Without a network, only a short toast appears.
 */
package com.ralnodor.whatupsticker;

import android.graphics.Color;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

class ColorToggleListener implements CompoundButton.OnCheckedChangeListener {

    final StartActivity activity;

    final CheckBox checkBox;

    final TextView firstText;

    final TextView secondText;

    ColorToggleListener(StartActivity activity, CheckBox checkBox, TextView firstText, TextView secondText) {
        this.activity = activity;
        this.checkBox = checkBox;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (activity.isNetworkAvailable()) {
            // The state is read from checkBox, not from isChecked, and the two agree only when
            // this listener is set on that same checkbox.
            if (checkBox.isChecked()) {
                firstText.setTextColor(Color.parseColor("#21484A"));
                secondText.setTextColor(Color.parseColor("#9d9d9d"));
            } else {
                firstText.setTextColor(Color.parseColor("#9d9d9d"));
                secondText.setTextColor(Color.parseColor("#21484A"));
            }
        } else {
            // Offline, the colors stay as they were even though the checkbox's checked state has
            // already changed.
            Toast.makeText(activity, "No network present.", Toast.LENGTH_SHORT).show();
        }
    }
}
