package com.ralnodor.whatupsticker;

import android.view.View;
import android.widget.CheckBox;

class CheckBoxClickListener implements View.OnClickListener {
    private final StartActivity activity;
    private final CheckBox checkBox;

    CheckBoxClickListener(StartActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View view) {
        if (checkBox.isChecked()) activity.appSession.setPrivacyAccepted(true);
        if (checkBox.isChecked()) StartActivity.privacyDialog.dismiss();
    }
}
