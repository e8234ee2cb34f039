/*
 * Toggles a checkbox when a view is clicked and recolours two labels so that the one matching the
 * new state stands out, but only while the activity reports a network; offline it shows a toast
 * instead. Before either branch it asks the activity to refresh its crown visibility.
 */
package com.ralnodor.whatupsticker;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

class CheckToggleClickListener implements View.OnClickListener {
    final StartActivity activity;
    final CheckBox checkBox;
    final TextView firstLabel;
    final TextView secondLabel;

    CheckToggleClickListener(StartActivity activity, CheckBox checkBox, TextView firstLabel, TextView secondLabel) {
        this.activity = activity;
        this.checkBox = checkBox;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }

    @Override
    public void onClick(View view) {
        activity.updateCrownVisibility();
        if (activity.isNetworkAvailable()) {
            // The new state is read back right after this flip, so firstLabel gets the highlight
            // colour when the box ends up checked and secondLabel gets it when the box ends up
            // unchecked.
            this.checkBox.setChecked(!this.checkBox.isChecked());
            // Highlight the label matching the new check state
            if (this.checkBox.isChecked()) {
                this.firstLabel.setTextColor(Color.parseColor("#21484A"));
                this.secondLabel.setTextColor(Color.parseColor("#9d9d9d"));
                return;
            }
            this.firstLabel.setTextColor(Color.parseColor("#9d9d9d"));
            this.secondLabel.setTextColor(Color.parseColor("#21484A"));
            return;
        }
        // An offline click leaves the checkbox and label colours unchanged.
        Toast.makeText(this.activity, "No network present.", Toast.LENGTH_SHORT).show();
    }
}
