/*
 * Watches the pack name field of WStickerListEdit and sets its nameChanged flag on every text
 * change.
 */
package com.ralnodor.whatupsticker;

import android.text.Editable;
import android.text.TextWatcher;

class PackNameWatcher implements TextWatcher {
    final WStickerListEdit activity;

    PackNameWatcher(WStickerListEdit activity) {
        this.activity = activity;
    }

    /**
     * Only onTextChanged acts; this callback and afterTextChanged are empty because TextWatcher
     * requires all three.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Any edit of the pack name marks the screen as changed, so leaving asks first.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.nameChanged = true;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
