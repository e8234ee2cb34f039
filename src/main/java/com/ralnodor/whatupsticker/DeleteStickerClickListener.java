/*
 * Asks the user to confirm deleting one sticker from the edit list. The adapter, the sticker and
 * its list position are kept here so that the OK and Cancel handlers can read them through this
 * listener.
 */
package com.ralnodor.whatupsticker;

import android.app.AlertDialog;
import android.view.View;

import common.StickerItem;

class DeleteStickerClickListener implements View.OnClickListener {
   final WStickerListEdit.EditStickerAdapter owner;
   final StickerItem sticker;
   final int position;

   DeleteStickerClickListener(WStickerListEdit.EditStickerAdapter owner, StickerItem sticker, int position) {
      this.owner = owner;
      this.sticker = sticker;
      this.position = position;
   }

   @Override
   public void onClick(View v) {
      // The dialog uses the adapter's activity as its context, and nothing is deleted until OK is
      // pressed.
      AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
      builder.setMessage("Delete this sticker?");
      builder.setPositiveButton("OK", new DeleteConfirmClickListener(this));
      builder.setNegativeButton("Cancel", new DeleteCancelClickListener(this));
      builder.show();
   }
}
