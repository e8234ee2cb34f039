/*
 * Set on BGRemoveActivity's save control in onCreate. A click writes the edited picture as a PNG
 * and hands its path back to the caller.
 */
package com.ralnodor.whatupsticker;

import android.view.View;

class BGRemoveSaveClickListener implements View.OnClickListener {
    final BGRemoveActivity activity;

    BGRemoveSaveClickListener(BGRemoveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // All handling is in `BGRemoveActivity.onSaveClick`. This listener adds no logic of
        // its own.
        activity.onSaveClick();
    }
}
