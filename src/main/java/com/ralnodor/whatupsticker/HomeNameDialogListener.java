/*
 * Dialog button listener on Home that dismisses the name dialog. When the text field was left
 * empty it also hides all editing controls; non-empty text leaves the controls as they are.
 */
package com.ralnodor.whatupsticker;

import android.content.DialogInterface;
import android.widget.EditText;

class HomeNameDialogListener implements DialogInterface.OnClickListener {
    final Home home;
    final EditText text;

    HomeNameDialogListener(Home home, EditText editText) {
        this.home = home;
        this.text = editText;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        if (this.text.getText().toString().length() == 0) {
            this.home.hideAllControls();
        }
    }
}
