/*
 * Shows a long snackbar on the clicked view with a fixed message and an "Action" label whose
 * listener is null, so the label has no handler of its own.
 */
package com.ralnodor.whatupsticker;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

class AllStickersSnackbarClickListener implements View.OnClickListener {
    final AllStickersListActivity activity;

    AllStickersSnackbarClickListener(AllStickersListActivity allStickersListActivity) {
        activity = allStickersListActivity;
    }

    @Override
    public void onClick(View view) {
        Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG).setAction("Action", null).show();
    }
}
