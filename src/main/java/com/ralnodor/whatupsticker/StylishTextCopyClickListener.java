/*
 * Copies a stylish text row as plain text to the clipboard and records it in history. The row's
 * text is turned from HTML into plain text both for the history entry and for the clipboard.
 * adapter.context is cast to StylishTextActivity to reach its history, so this listener works only
 * in that activity.
 */
package com.ralnodor.whatupsticker;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import common.AppSession;

class StylishTextCopyClickListener implements View.OnClickListener {
    final StylishTextActivity.StylishTextAdapter adapter;
    final StylishTextActivity.StylishTextAdapter.StylishTextHolder holder;

    StylishTextCopyClickListener(StylishTextActivity.StylishTextAdapter adapter, StylishTextActivity.StylishTextAdapter.StylishTextHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Animation anim = AnimationUtils.loadAnimation(adapter.context, R.anim.image_click);
        v.startAnimation(anim);
        // AppSession stores the plain text into the activity's history list; the cast fails if the
        // context is another kind of activity.
        new AppSession(adapter.context).addToHistory(Html.fromHtml(holder.textView.getText().toString()).toString(), ((StylishTextActivity) adapter.context).history);
        ClipboardManager clipboard = (ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(Html.fromHtml(holder.textView.getText().toString()).toString());
        clipboard.getText();
        Toast.makeText(adapter.context, "Text copied", Toast.LENGTH_SHORT).show();
    }
}
