package com.ralnodor.whatupsticker;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ralnodor.whatupsticker.helpers.AppConstants;
import com.ralnodor.whatupsticker.support.ConnectivityUtil;

class ServerSearchClickListener implements View.OnClickListener {
    private final ShowModeDialogClickListener owner;
    private final AlertDialog dialog;

    ServerSearchClickListener(ShowModeDialogClickListener owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (!ConnectivityUtil.isConnected(owner.holder.activity)) {
            Toast.makeText(owner.holder.activity, "No internet connection!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (AppConstants.modeStatus.equals("yes")) {
            dialog.cancel();
            owner.holder.activity.nameChanged = true;
            AppConstants.pickupPackId = owner.holder.activity.packId;
            AppConstants.pickupMode = "PICKUP";
            Intent intent = new Intent(owner.holder.activity, UserSearchStickerActivity.class);
            owner.holder.activity.startActivity(intent);
        } else {
            Toast.makeText(owner.holder.activity, "This feature is currently disabled!", Toast.LENGTH_SHORT).show();
        }
    }
}
