/*
 * Starts pickup mode for the current pack. It cancels the dialog, marks the name as changed,
 * stores the pack id and the mode "PICKUP" in AppConstants, then opens Home with the MAIN action.
 */
package com.ralnodor.whatupsticker;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.ralnodor.whatupsticker.helpers.AppConstants;

class PickupHomeClickListener implements View.OnClickListener {
   final ShowModeDialogClickListener holder;
   final AlertDialog dialog;

   PickupHomeClickListener(ShowModeDialogClickListener holder, AlertDialog dialog) {
      this.holder = holder;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View v) {
      dialog.cancel();
      holder.holder.activity.nameChanged = true;
      // These are static fields, so the values outlive this listener and stay set until other code
      // changes them.
      AppConstants.pickupPackId = holder.holder.activity.packId;
      AppConstants.pickupMode = "PICKUP";
      Intent intent = new Intent(holder.holder.activity, Home.class);
      intent.setAction("android.intent.action.MAIN");
      holder.holder.activity.startActivity(intent);
   }
}
