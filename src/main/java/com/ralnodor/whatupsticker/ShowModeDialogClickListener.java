package com.ralnodor.whatupsticker;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ralnodor.whatupsticker.helpers.AppConstants;

class ShowModeDialogClickListener implements View.OnClickListener {
    final WStickerListEdit.EditStickerAdapter holder;

    ShowModeDialogClickListener(WStickerListEdit.EditStickerAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        showModeDialog();
    }

    private void showModeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(holder.activity);
        builder.setTitle("Add Sticker from");
        View productView = holder.activity.getLayoutInflater()
                .inflate(R.layout.dialog_sticker_making_mode_selection, null);
        builder.setView(productView);

        final TextView txtPersonalSticker = productView.findViewById(R.id.txtPersonalSticker);
        final TextView txtShapeSticker = productView.findViewById(R.id.txtShapeSticker);
        final TextView txtTextSticker = productView.findViewById(R.id.txtTextSticker);

        final TextView txtImageSticker = productView.findViewById(R.id.txtImageSticker);
        final TextView txtStickerList = productView.findViewById(R.id.txtStickerList);
        final TextView txtOurServerSearch = productView.findViewById(R.id.txtOurServerSearch);

        if(!AppConstants.modeStatus.equals("yes")){
            txtOurServerSearch.setBackgroundColor(Color.parseColor("#CCCCCC"));
        }

        builder.setNegativeButton("Cancel", new DismissDialogClickListener(this));

        final AlertDialog dialog = builder.create();
        dialog.show();

        txtPersonalSticker.setOnClickListener(new PickupHomeClickListener(this, dialog));

        // Add handler for Shape Sticker option
        txtShapeSticker.setOnClickListener(new ShapeStickerClickListener(this, dialog));

        txtTextSticker.setOnClickListener(new PickupClickListener(this, dialog));

        txtImageSticker.setOnClickListener(new PickupDialogClickListener(this, dialog));

        txtStickerList.setOnClickListener(new PickupAllStickersClickListener(this, dialog));

        txtOurServerSearch.setOnClickListener(new ServerSearchClickListener(this, dialog));
    }
}
